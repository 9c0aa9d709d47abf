/*
 * Maps OpenGL compressed texture format enum values to their names for display. A static Hashtable
 * is filled once by an instance initializer in an anonymous subclass, and GetTextureFormat looks a
 * value up in it. A known value yields "GL_TEXTURE", a newline and the name. An unknown value
 * yields "GL_TEXTURE 0x" followed by its hex digits. The table is only read after class
 * initialization, so every instance shares it.
 */
package com.dorrovo.glview;

import java.util.Hashtable;

public class TextureFormat 
{
	/**
	 * Hashtable methods are synchronized, so concurrent lookups are allowed. Keys are autoboxed
	 * ints and are never null, which Hashtable would reject. A repeated key passed to put would
	 * silently replace the earlier name, so each new entry needs a value not already present.
	 */
	private static final Hashtable<Integer, String> TextureList = new Hashtable<Integer, String>()
			{
		// Needed because the anonymous subclass inherits Serializable from Hashtable.
		private static final long serialVersionUID = -1527621409550262158L;

				{

					// Each put pairs the enum value with the name given in its comment; a hex
					// prefix of 0X is the same as 0x in Java.
					put(0x8D64/*GL_ETC1_RGB8_OES*/				, "GL_ETC1_RGB8_OES");

					// S3TC/DXT formats, four consecutive values from 0x83F0 to 0x83F3.
					put(0x83F0/*GL_COMPRESSED_RGB_S3TC_DXT1_EXT */, "GL_COMPRESSED_RGB_S3TC_DXT1_EXT");
					put(0x83F1/*GL_COMPRESSED_RGBA_S3TC_DXT1_EXT */, "GL_COMPRESSED_RGBA_S3TC_DXT1_EXT");
					put(0x83F2/*GL_COMPRESSED_RGBA_S3TC_DXT3_EXT */, "GL_COMPRESSED_RGBA_S3TC_DXT3_EXT");
					put(0x83F3/*GL_COMPRESSED_RGBA_S3TC_DXT5_EXT */, "GL_COMPRESSED_RGBA_S3TC_DXT5_EXT");

					// AMD 3DC and ATC formats; these values are not contiguous, with 0x87EE
					// standing apart from the rest.
					put(0x87F9/*GL_3DC_X_AMD                    */, "GL_3DC_X_AMD");
					put(0x87FA/*GL_3DC_XY_AMD                   */, "GL_3DC_XY_AMD");
					put(0x8C92/*GL_ATC_RGB_AMD                  */, "GL_ATC_RGB_AMD");
					put(0x8C93/*GL_ATC_RGBA_EXPLICIT_ALPHA_AMD  */, "GL_ATC_RGBA_EXPLICIT_ALPHA_AMD");
					put(0x87EE/*GL_ATC_RGBA_INTERPOLATED_ALPHA_AMD*/, "GL_ATC_RGBA_INTERPOLATED_ALPHA_AMD");

					// ETC2 and EAC formats, ten consecutive values from 0x9270 to 0x9279.
					put(0x9270/*GL_COMPRESSED_R11_EAC                         */, "GL_COMPRESSED_R11_EAC");
					put(0x9271/*GL_COMPRESSED_SIGNED_R11_EAC                  */, "GL_COMPRESSED_SIGNED_R11_EAC");
					put(0x9272/*GL_COMPRESSED_RG11_EAC                        */, "GL_COMPRESSED_RG11_EAC");
					put(0x9273/*GL_COMPRESSED_SIGNED_RG11_EAC                 */, "GL_COMPRESSED_SIGNED_RG11_EAC");
					put(0x9274/*GL_COMPRESSED_RGB8_ETC2                       */, "GL_COMPRESSED_RGB8_ETC2");
					put(0x9275/*GL_COMPRESSED_SRGB8_ETC2                      */, "GL_COMPRESSED_SRGB8_ETC2");			
					put(0x9276/*GL_COMPRESSED_RGB8_PUNCHTHROUGH_ALPHA1_ETC2   */, "GL_COMPRESSED_RGB8_PUNCHTHROUGH_ALPHA1_ETC2");
					put(0x9277/*GL_COMPRESSED_SRGB8_PUNCHTHROUGH_ALPHA1_ETC2  */, "GL_COMPRESSED_SRGB8_PUNCHTHROUGH_ALPHA1_ETC2");
					put(0x9278/*GL_COMPRESSED_RGBA8_ETC2_EAC                  */, "GL_COMPRESSED_RGBA8_ETC2_EAC");
					put(0x9279/*GL_COMPRESSED_SRGB8_ALPHA8_ETC2_EAC           */, "GL_COMPRESSED_SRGB8_ALPHA8_ETC2_EAC");


					// PVRTC formats, four values from 0x8C00 to 0x8C03.
					put(0x8C00 /*GL_COMPRESSED_RGB_PVRTC_4BPPV1_IMG      */, "GL_COMPRESSED_RGB_PVRTC_4BPPV1_IMG");
					put(0x8C01 /*GL_COMPRESSED_RGB_PVRTC_2BPPV1_IMG      */, "GL_COMPRESSED_RGB_PVRTC_2BPPV1_IMG");
					put(0x8C02 /*GL_COMPRESSED_RGBA_PVRTC_4BPPV1_IMG     */, "GL_COMPRESSED_RGBA_PVRTC_4BPPV1_IMG");
					put(0x8C03 /*GL_COMPRESSED_RGBA_PVRTC_2BPPV1_IMG     */, "GL_COMPRESSED_RGBA_PVRTC_2BPPV1_IMG");


					// Paletted formats, 4-bit and then 8-bit indices, ten values from 0x8B90 to
					// 0x8B99.
					put(0x8B90	/*GL_PALETTE4_RGB8_OES                        */, "GL_PALETTE4_RGB8_OES");
					put(0x8B91	/*GL_PALETTE4_RGBA8_OES                       */, "GL_PALETTE4_RGBA8_OES");
					put(0x8B92	/*GL_PALETTE4_R5_G6_B5_OES                    */, "GL_PALETTE4_R5_G6_B5_OES");
					put(0x8B93	/*GL_PALETTE4_RGBA4_OES                       */, "GL_PALETTE4_RGBA4_OES");
					put(0x8B94	/*GL_PALETTE4_RGB5_A1_OES                     */, "GL_PALETTE4_RGB5_A1_OES");
					put(0x8B95	/*GL_PALETTE8_RGB8_OES                        */, "GL_PALETTE8_RGB8_OES");
					put(0x8B96	/*GL_PALETTE8_RGBA8_OES                       */, "GL_PALETTE8_RGBA8_OES");
					put(0x8B97	/*GL_PALETTE8_R5_G6_B5_OES                    */, "GL_PALETTE8_R5_G6_B5_OES");
					put(0x8B98	/*GL_PALETTE8_RGBA4_OES                       */, "GL_PALETTE8_RGBA4_OES");
					put(0x8B99	/*GL_PALETTE8_RGB5_A1_OES                     */, "GL_PALETTE8_RGB5_A1_OES");

					// Two-dimensional ASTC formats in linear RGBA, fourteen block sizes from
					// 0x93B0 to 0x93BD.
					put(0X93B0	/*GL_COMPRESSED_RGBA_ASTC_4x4_KHR               */, "GL_COMPRESSED_RGBA_ASTC_4x4_KHR");
					put(0X93B1	/*GL_COMPRESSED_RGBA_ASTC_5x4_KHR               */, "GL_COMPRESSED_RGBA_ASTC_5x4_KHR");
					put(0X93B2	/*GL_COMPRESSED_RGBA_ASTC_5x5_KHR               */, "GL_COMPRESSED_RGBA_ASTC_5x5_KHR");
					put(0X93B3	/*GL_COMPRESSED_RGBA_ASTC_6x5_KHR               */, "GL_COMPRESSED_RGBA_ASTC_6x5_KHR");
					put(0X93B4	/*GL_COMPRESSED_RGBA_ASTC_6x6_KHR               */, "GL_COMPRESSED_RGBA_ASTC_6x6_KHR");
					put(0X93B5	/*GL_COMPRESSED_RGBA_ASTC_8x5_KHR               */, "GL_COMPRESSED_RGBA_ASTC_8x5_KHR");
					put(0X93B6	/*GL_COMPRESSED_RGBA_ASTC_8x6_KHR               */, "GL_COMPRESSED_RGBA_ASTC_8x6_KHR");
					put(0X93B7	/*GL_COMPRESSED_RGBA_ASTC_8x8_KHR               */, "GL_COMPRESSED_RGBA_ASTC_8x8_KHR");
					put(0X93B8	/*GL_COMPRESSED_RGBA_ASTC_10x5_KHR              */, "GL_COMPRESSED_RGBA_ASTC_10x5_KHR");
					put(0X93B9	/*GL_COMPRESSED_RGBA_ASTC_10x6_KHR              */, "GL_COMPRESSED_RGBA_ASTC_10x6_KHR");
					put(0X93BA	/*GL_COMPRESSED_RGBA_ASTC_10x8_KHR              */, "GL_COMPRESSED_RGBA_ASTC_10x8_KHR");
					put(0X93BB	/*GL_COMPRESSED_RGBA_ASTC_10x10_KHR             */, "GL_COMPRESSED_RGBA_ASTC_10x10_KHR");
					put(0X93BC	/*GL_COMPRESSED_RGBA_ASTC_12x10_KHR             */, "GL_COMPRESSED_RGBA_ASTC_12x10_KHR");
					put(0X93BD	/*GL_COMPRESSED_RGBA_ASTC_12x12_KHR             */, "GL_COMPRESSED_RGBA_ASTC_12x12_KHR");

					// The same fourteen ASTC block sizes in sRGB, offset by 0x20 from the linear
					// entries, for example 0x93B0 and 0x93D0 for 4x4.
					put(0X93D0	/*GL_COMPRESSED_SRGB8_ALPHA8_ASTC_4x4_KHR               */, "GL_COMPRESSED_SRGB8_ALPHA8_ASTC_4x4_KHR");
					put(0X93D1	/*GL_COMPRESSED_SRGB8_ALPHA8_ASTC_5x4_KHR               */, "GL_COMPRESSED_SRGB8_ALPHA8_ASTC_5x4_KHR");
					put(0X93D2	/*GL_COMPRESSED_SRGB8_ALPHA8_ASTC_5x5_KHR               */, "GL_COMPRESSED_SRGB8_ALPHA8_ASTC_5x5_KHR");
					put(0X93D3	/*GL_COMPRESSED_SRGB8_ALPHA8_ASTC_6x5_KHR               */, "GL_COMPRESSED_SRGB8_ALPHA8_ASTC_6x5_KHR");
					put(0X93D4	/*GL_COMPRESSED_SRGB8_ALPHA8_ASTC_6x6_KHR               */, "GL_COMPRESSED_SRGB8_ALPHA8_ASTC_6x6_KHR");
					put(0X93D5	/*GL_COMPRESSED_SRGB8_ALPHA8_ASTC_8x5_KHR               */, "GL_COMPRESSED_SRGB8_ALPHA8_ASTC_8x5_KHR");
					put(0X93D6	/*GL_COMPRESSED_SRGB8_ALPHA8_ASTC_8x6_KHR               */, "GL_COMPRESSED_SRGB8_ALPHA8_ASTC_8x6_KHR");
					put(0X93D7	/*GL_COMPRESSED_SRGB8_ALPHA8_ASTC_8x8_KHR               */, "GL_COMPRESSED_SRGB8_ALPHA8_ASTC_8x8_KHR");
					put(0X93D8	/*GL_COMPRESSED_SRGB8_ALPHA8_ASTC_10x5_KHR              */, "GL_COMPRESSED_SRGB8_ALPHA8_ASTC_10x5_KHR");
					put(0X93D9	/*GL_COMPRESSED_SRGB8_ALPHA8_ASTC_10x6_KHR              */, "GL_COMPRESSED_SRGB8_ALPHA8_ASTC_10x6_KHR");
					put(0X93DA	/*GL_COMPRESSED_SRGB8_ALPHA8_ASTC_10x8_KHR              */, "GL_COMPRESSED_SRGB8_ALPHA8_ASTC_10x8_KHR");
					put(0X93DB	/*GL_COMPRESSED_SRGB8_ALPHA8_ASTC_10x10_KHR             */, "GL_COMPRESSED_SRGB8_ALPHA8_ASTC_10x10_KHR");
					put(0X93DC	/*GL_COMPRESSED_SRGB8_ALPHA8_ASTC_12x10_KHR             */, "GL_COMPRESSED_SRGB8_ALPHA8_ASTC_12x10_KHR");
					put(0X93DD	/*GL_COMPRESSED_SRGB8_ALPHA8_ASTC_12x12_KHR             */, "GL_COMPRESSED_SRGB8_ALPHA8_ASTC_12x12_KHR");

					// LATC luminance formats, four values from 0x8C70 to 0x8C73.
					put(0X8C70	/*GL_COMPRESSED_LUMINANCE_LATC1_EXT                     */, "GL_COMPRESSED_LUMINANCE_LATC1_EXT");
					put(0X8C71	/*GL_COMPRESSED_SIGNED_LUMINANCE_LATC1_EXT              */, "GL_COMPRESSED_SIGNED_LUMINANCE_LATC1_EXT");
					put(0X8C72	/*GL_COMPRESSED_LUMINANCE_ALPHA_LATC2_EXT               */, "GL_COMPRESSED_LUMINANCE_ALPHA_LATC2_EXT");
					put(0X8C73	/*GL_COMPRESSED_SIGNED_LUMINANCE_ALPHA_LATC2_EXT        */, "GL_COMPRESSED_SIGNED_LUMINANCE_ALPHA_LATC2_EXT");				

					// Three-dimensional ASTC formats in linear RGBA, ten block sizes from 0x93C0
					// to 0x93C9.
					put(0X93C0	/*GL_COMPRESSED_RGBA_ASTC_3x3x3_OES                     */, "GL_COMPRESSED_RGBA_ASTC_3x3x3_OES");                	
					put(0X93C1	/*GL_COMPRESSED_RGBA_ASTC_4x3x3_OES                     */, "GL_COMPRESSED_RGBA_ASTC_4x3x3_OES");                	
					put(0X93C2	/*GL_COMPRESSED_RGBA_ASTC_4x4x3_OES                     */, "GL_COMPRESSED_RGBA_ASTC_4x4x3_OES");                	
					put(0X93C3	/*GL_COMPRESSED_RGBA_ASTC_4x4x4_OES                     */, "GL_COMPRESSED_RGBA_ASTC_4x4x4_OES");                	
					put(0X93C4	/*GL_COMPRESSED_RGBA_ASTC_5x4x4_OES                     */, "GL_COMPRESSED_RGBA_ASTC_5x4x4_OES");                	
					put(0X93C5	/*GL_COMPRESSED_RGBA_ASTC_5x5x4_OES                     */, "GL_COMPRESSED_RGBA_ASTC_5x5x4_OES");                	
					put(0X93C6	/*GL_COMPRESSED_RGBA_ASTC_5x5x5_OES                     */, "GL_COMPRESSED_RGBA_ASTC_5x5x5_OES");                	
					put(0X93C7	/*GL_COMPRESSED_RGBA_ASTC_6x5x5_OES                     */, "GL_COMPRESSED_RGBA_ASTC_6x5x5_OES");                	
					put(0X93C8	/*GL_COMPRESSED_RGBA_ASTC_6x6x5_OES                     */, "GL_COMPRESSED_RGBA_ASTC_6x6x5_OES");                	
					put(0X93C9	/*GL_COMPRESSED_RGBA_ASTC_6x6x6_OES                     */, "GL_COMPRESSED_RGBA_ASTC_6x6x6_OES");                	

					// The same ten three-dimensional ASTC block sizes in sRGB, offset by 0x20 from
					// the linear entries.
					put(0X93E0	/*GL_COMPRESSED_SRGB8_ALPHA8_ASTC_3x3x3_OES             */, "GL_COMPRESSED_SRGB8_ALPHA8_ASTC_3x3x3_OES");       	    	
					put(0X93E1	/*GL_COMPRESSED_SRGB8_ALPHA8_ASTC_4x3x3_OES             */, "GL_COMPRESSED_SRGB8_ALPHA8_ASTC_4x3x3_OES");       	    	
					put(0X93E2	/*GL_COMPRESSED_SRGB8_ALPHA8_ASTC_4x4x3_OES             */, "GL_COMPRESSED_SRGB8_ALPHA8_ASTC_4x4x3_OES");       	    	
					put(0X93E3	/*GL_COMPRESSED_SRGB8_ALPHA8_ASTC_4x4x4_OES             */, "GL_COMPRESSED_SRGB8_ALPHA8_ASTC_4x4x4_OES");       	    	
					put(0X93E4	/*GL_COMPRESSED_SRGB8_ALPHA8_ASTC_5x4x4_OES             */, "GL_COMPRESSED_SRGB8_ALPHA8_ASTC_5x4x4_OES");       	    	
					put(0X93E5	/*GL_COMPRESSED_SRGB8_ALPHA8_ASTC_5x5x4_OES             */, "GL_COMPRESSED_SRGB8_ALPHA8_ASTC_5x5x4_OES");       	    	
					put(0X93E6	/*GL_COMPRESSED_SRGB8_ALPHA8_ASTC_5x5x5_OES             */, "GL_COMPRESSED_SRGB8_ALPHA8_ASTC_5x5x5_OES");       	    	
					put(0X93E7	/*GL_COMPRESSED_SRGB8_ALPHA8_ASTC_6x5x5_OES             */, "GL_COMPRESSED_SRGB8_ALPHA8_ASTC_6x5x5_OES");       	    	
					put(0X93E8	/*GL_COMPRESSED_SRGB8_ALPHA8_ASTC_6x6x5_OES             */, "GL_COMPRESSED_SRGB8_ALPHA8_ASTC_6x6x5_OES");       	    	
					put(0X93E9	/*GL_COMPRESSED_SRGB8_ALPHA8_ASTC_6x6x6_OES             */, "GL_COMPRESSED_SRGB8_ALPHA8_ASTC_6x6x6_OES");            				
				}
			};

			/**
			 * An instance method that reads only the static table, so callers need an instance
			 * even though no per-object state is involved.
			 */
			public String GetTextureFormat(int format)
			{	
				if(TextureList.get(format) != null)
				{
					// For example, 0x8D64 returns "GL_TEXTURE", a newline, then
					// "GL_ETC1_RGB8_OES", which puts the name on a second line.
					return "GL_TEXTURE"+"\n"+TextureList.get(format);

				}
				else
				{
					// Integer.toHexString writes lowercase digits with no leading zeros, so 0x1234
					// gives "GL_TEXTURE 0x1234" and 0xAB gives "GL_TEXTURE 0xab"; a negative int
					// prints as its two's-complement form, for example -1 gives "0xffffffff".
					return "GL_TEXTURE"+" 0x" + Integer.toHexString(format);
				}
			}	
}
