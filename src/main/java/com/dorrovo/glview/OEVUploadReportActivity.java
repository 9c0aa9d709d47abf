/*
 * Builds the device report files and starts their upload, using values read from
 * GLESViewActivity.instance. onCreate first publishes itself in the static instance field, then
 * writes an XML report into the cache directory, adds a plain-text VK report only when VKReport is
 * non-null, and passes one or two files to an OEVUploadReportTask. When the task finishes it calls
 * onPostExecute here, which only then sets the layout, shows whatever LastError the task left, and
 * wires the button to finish the activity.
 */
package com.dorrovo.glview;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorrovo.v3x.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import org.xmlpull.v1.XmlSerializer;

public class OEVUploadReportActivity extends Activity {

	/**
	 * Held as a field because WRITE_DW writes through it; GenerateGLReport replaces it with a
	 * fresh serializer for each report, so WRITE_DW only works while that method is running.
	 */
	XmlSerializer serializer;
	private OEVUploadReportTask mUploadTask;
    Button closeButton;

    /**
     * Written by OEVUploadReportTask during and after each upload, then read by onPostExecute to
     * fill the text view.
     */
    public String LastError;
    /**
     * Static handle the task reaches through its GetActivity; onCreate sets it before the task is
     * built, because onPreExecute needs it as the dialog context.
     */
    public static OEVUploadReportActivity instance = null;

	TextView theText;

	/**
	 * Writes one element whose text is GLESViewActivity.instance.values[Index] in decimal. Any
	 * exception while reading the value, such as an index past the array end, is caught inside the
	 * tag pair, so the element is still closed and stays empty instead of leaving the document
	 * unbalanced.
	 */
	private void WRITE_DW(String name, int Index) throws IllegalArgumentException, IllegalStateException, IOException {
    	serializer.startTag(null, name);
    	try 
        {
    		serializer.text(Integer.toString(GLESViewActivity.instance.values[Index]));
        } 
        catch (Exception e) 
        {
        }	
    	serializer.endTag(null, name);
	}

	/**
	 * Writes the VKReport string followed by a line separator as UTF-8, replacing any earlier
	 * content of the file; any failure is printed and ignored, so createVKReport still returns the
	 * file.
	 */
	private void GenerateVKReport(File file) {
	    try
	    {
	    	PrintWriter writer = new PrintWriter(file, "UTF-8");
	    	writer.println(GLESViewActivity.instance.VKReport);
	    	writer.close();
	    } catch (Throwable e)
	    {
	        e.printStackTrace();
	    }
	}

	/**
	 * Emits GLView > System, CPU, Vendor, Version, GLSLVersion, Renderer, Extensions, then
	 * Capabilities holding Various and Extensions_Specs (with VertexProgram and FragmentProgram
	 * nested inside), then an empty Resolutions. Every startTag must be matched by its endTag in
	 * reverse order, or the serializer throws IllegalStateException and the rest of the file is
	 * not written.
	 */
	private void GenerateGLReport(File file) {
		
		serializer = Xml.newSerializer();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		try {
			serializer.setOutput(out, "UTF-8");
			// The true argument marks the document standalone in the XML declaration.
			serializer.startDocument(null, true);
	        serializer.startTag(null, "GLView");
	        
	        serializer.startTag(null, "System");
	    	serializer.text("Android " + GLESViewActivity.instance.osName);
	    	serializer.endTag(null, "System");

	    	serializer.startTag(null, "CPU");
	        serializer.text(GLESViewActivity.instance.cpuName);
	        serializer.endTag(null, "CPU");
	        
	        serializer.startTag(null, "Vendor");
	        serializer.text(GLESViewActivity.instance.GLvendor);
	        serializer.endTag(null, "Vendor");
	        
	        serializer.startTag(null, "Version");
	        serializer.text(GLESViewActivity.instance.GLversion);
	        serializer.endTag(null, "Version");
	        
	        serializer.startTag(null, "GLSLVersion");
	        serializer.text(GLESViewActivity.instance.GLSLVersion);
	        serializer.endTag(null, "GLSLVersion");
	        
	        serializer.startTag(null, "Renderer");
	        serializer.text(GLESViewActivity.instance.GLrenderer);
	        serializer.endTag(null, "Renderer");
	        
	        serializer.startTag(null, "Extensions");
	        serializer.text(GLESViewActivity.instance.extensions);
	        serializer.endTag(null, "Extensions");
	        
	        serializer.startTag(null, "Capabilities");

	        //DW Various
	        serializer.startTag(null, "Various");
	    	// The second argument is a position in GLESViewActivity.instance.values; elements
	    	// appear in the order written here, not in index order (12, 14, 13, 9, 7, 10, 11, 5).
	    	WRITE_DW("TextureSize", 12);
	        serializer.endTag(null, "Various");
	 
	        serializer.startTag(null, "Extensions_Specs");
	    	WRITE_DW("MaxTextureAnisotropy", 14);
	    	WRITE_DW("NumCompressedTextureFormats", 13);
	    	WRITE_DW("MaxVaryingFloats", 9);
	    	WRITE_DW("MaxVertexAttributes", 7);

	    	//DW Vertex Program
	    	serializer.startTag(null, "VertexProgram");
	    	WRITE_DW("MaxVertexUniformComp", 10);
	    	serializer.endTag(null, "VertexProgram");
	        
	    	//DW Fragment Program
	    	serializer.startTag(null, "FragmentProgram");
	    	WRITE_DW("MaxFragmentUniformComp", 11);
	    	WRITE_DW("MaxTextureImageUnits", 5);
	    	serializer.endTag(null, "FragmentProgram");
	        
	        serializer.endTag(null, "Extensions_Specs");	        
	        
	        serializer.endTag(null, "Capabilities");
		        
	        serializer.startTag(null, "Resolutions");
	        serializer.endTag(null, "Resolutions");
	
	        serializer.endTag(null, "GLView");
	        serializer.endDocument();
	        
	        // Pushes any output still buffered in the serializer into out before the stream is
	        // closed.
	        serializer.flush();
	        
	        out.close();	    
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}        
	}

    /**
     * Called from the task's onPostExecute on the UI thread; until then no content layout is set,
     * so during the upload only the task's progress dialog is visible.
     */
    public void onPostExecute(long size) {
    	setContentView(R.layout.uploadreport);
    	theText = findViewById(R.id.textView1);
    	theText.setText(LastError);

    	closeButton = findViewById(R.id.button1);
    	closeButton.setOnClickListener(new View.OnClickListener() {	
    		@Override
			public void onClick(View view)
    		{
    			finish();
    		}
    	});
    }

	/**
	 * Builds the file-name suffix as renderer, "_Android_" and the SDK level; for example,
	 * renderer "R" on API 30 gives "R_Android_30".
	 */
	private String GetSafeGLRendererName()
	{
		return GLESViewActivity.instance.GLrenderer + "_Android_" + Integer.toString(Build.VERSION.SDK_INT);
	}

	private String GetSafeVKRendererName()
	{
		return GLESViewActivity.instance.GLrenderer + "_Android_" + Integer.toString(Build.VERSION.SDK_INT);
	}

	private File createGLReport()
	{
		// With that example the name is "glview-R_Android_30.xml"; the task uses the bare file
		// name as the upload key, so reports from the same renderer and API level share a key.
		final String fileName = "glview-" + GetSafeGLRendererName() + ".xml";
		
		final File file = new File(getCacheDir(), fileName);
    	 
    	try 
    	{
    		// createNewFile returns false when the file already exists; the result is not checked
    		// because the FileOutputStream opened later truncates the file anyway.
    		file.createNewFile();
    	} 
    	catch (IOException e) 
    	{
    		Logger.e("IOException","exception in createNewFile() method");
    	}
		
		GenerateGLReport(file);
		
		return file;
	}

	private File createVKReport()
	{
		// Without VK data no second file is produced, and onCreate then uploads the GL report
		// alone.
		if (GLESViewActivity.instance.VKReport == null)
			return null;

		final String fileName = "vkview-" + GetSafeVKRendererName() + ".xml";

		final File file = new File(getCacheDir(), fileName);

		try
		{
			file.createNewFile();
		}
		catch (IOException e)
		{
			Logger.e("IOException","exception in createNewFile() method");
		}

		GenerateVKReport(file);

		return file;
	}

    @Override
    public void onCreate(Bundle state)
    {
        super.onCreate(state);
        
        // Must come before the task is executed, since the task's GetActivity returns this field.
        instance = this;

       	mUploadTask = new OEVUploadReportTask();

       	// Both reports are written synchronously on the UI thread before execute, so the
       	// background task only uploads finished files.
       	File glReport = createGLReport();
       	File vkReport = createVKReport();
       	if(vkReport == null)
       	{
           	mUploadTask.execute(glReport);
       	}
       	else
       	{
           	mUploadTask.execute(glReport, vkReport);
       	}
    }
}
