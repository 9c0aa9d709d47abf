/*
 * GLESViewActivity.queryVulkanDevice: reads the first physical device of the Vulkan loader and
 * hands its details back as strings (see the Java side for their order).
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <vulkan/vulkan.h>

typedef struct { char *text; size_t length, size; } Buffer;

static void append(Buffer *b, const char *format, ...)
{
    for (;;) {
        va_list args;
        va_start(args, format);
        int n = vsnprintf(b->text + b->length, b->size - b->length, format, args);
        va_end(args);
        if (n >= 0 && b->length + n < b->size) {
            b->length += n;
            return;
        }
        b->size = b->size * 2 + n + 64;
        b->text = realloc(b->text, b->size);
    }
}

/* Text for an XML element: &, < and > escaped. */
static void appendEscaped(Buffer *b, const char *text)
{
    for (; *text; ++text) {
        if (*text == '&') append(b, "&amp;");
        else if (*text == '<') append(b, "&lt;");
        else if (*text == '>') append(b, "&gt;");
        else append(b, "%c", *text);
    }
}

/* One "name = value" item of a comma-separated list, and its XML element. */
static void appendItem(Buffer *list, Buffer *xml, const char *tag, const char *name, const char *value)
{
    append(list, "%s%s = %s", list->length ? "," : "", name, value);
    append(xml, "<%s name=\"%s\">%s</%s>", tag, name, value, tag);
}

/* One name of a comma-separated list, and its XML element. */
static void appendName(Buffer *list, Buffer *xml, const char *tag, const char *name)
{
    append(list, "%s%s", list->length ? "," : "", name);
    append(xml, "<%s>%s</%s>", tag, name, tag);
}

static const char *typeName(VkPhysicalDeviceType type)
{
    switch (type) {
    case VK_PHYSICAL_DEVICE_TYPE_INTEGRATED_GPU: return "Integrated GPU";
    case VK_PHYSICAL_DEVICE_TYPE_DISCRETE_GPU: return "Discrete GPU";
    case VK_PHYSICAL_DEVICE_TYPE_VIRTUAL_GPU: return "Virtual GPU";
    case VK_PHYSICAL_DEVICE_TYPE_CPU: return "CPU";
    default: return "Other";
    }
}

#define FEATURES(X) X(robustBufferAccess) X(fullDrawIndexUint32) X(imageCubeArray) \
    X(independentBlend) X(geometryShader) X(tessellationShader) X(sampleRateShading) \
    X(dualSrcBlend) X(logicOp) X(multiDrawIndirect) X(drawIndirectFirstInstance) X(depthClamp) \
    X(depthBiasClamp) X(fillModeNonSolid) X(depthBounds) X(wideLines) X(largePoints) \
    X(alphaToOne) X(multiViewport) X(samplerAnisotropy) X(textureCompressionETC2) \
    X(textureCompressionASTC_LDR) X(textureCompressionBC) X(occlusionQueryPrecise) \
    X(pipelineStatisticsQuery) X(vertexPipelineStoresAndAtomics) X(fragmentStoresAndAtomics) \
    X(shaderTessellationAndGeometryPointSize) X(shaderImageGatherExtended) \
    X(shaderStorageImageExtendedFormats) X(shaderStorageImageMultisample) \
    X(shaderStorageImageReadWithoutFormat) X(shaderStorageImageWriteWithoutFormat) \
    X(shaderUniformBufferArrayDynamicIndexing) X(shaderSampledImageArrayDynamicIndexing) \
    X(shaderStorageBufferArrayDynamicIndexing) X(shaderStorageImageArrayDynamicIndexing) \
    X(shaderClipDistance) X(shaderCullDistance) X(shaderFloat64) X(shaderInt64) X(shaderInt16) \
    X(shaderResourceResidency) X(shaderResourceMinLod) X(sparseBinding) \
    X(sparseResidencyBuffer) X(sparseResidencyImage2D) X(sparseResidencyImage3D) \
    X(sparseResidency2Samples) X(sparseResidency4Samples) X(sparseResidency8Samples) \
    X(sparseResidency16Samples) X(sparseResidencyAliased) X(variableMultisampleRate) \
    X(inheritedQueries)

/* The scalar integer members of VkPhysicalDeviceLimits; S marks the signed ones. */
#define LIMITS(U, S) U(maxImageDimension1D) U(maxImageDimension2D) U(maxImageDimension3D) \
    U(maxImageDimensionCube) U(maxImageArrayLayers) U(maxTexelBufferElements) \
    U(maxUniformBufferRange) U(maxStorageBufferRange) U(maxPushConstantsSize) \
    U(maxMemoryAllocationCount) U(maxSamplerAllocationCount) U(bufferImageGranularity) \
    U(sparseAddressSpaceSize) U(maxBoundDescriptorSets) U(maxPerStageDescriptorSamplers) \
    U(maxPerStageDescriptorUniformBuffers) U(maxPerStageDescriptorStorageBuffers) \
    U(maxPerStageDescriptorSampledImages) U(maxPerStageDescriptorStorageImages) \
    U(maxPerStageDescriptorInputAttachments) U(maxPerStageResources) \
    U(maxDescriptorSetSamplers) U(maxDescriptorSetUniformBuffers) \
    U(maxDescriptorSetUniformBuffersDynamic) U(maxDescriptorSetStorageBuffers) \
    U(maxDescriptorSetStorageBuffersDynamic) U(maxDescriptorSetSampledImages) \
    U(maxDescriptorSetStorageImages) U(maxDescriptorSetInputAttachments) \
    U(maxVertexInputAttributes) U(maxVertexInputBindings) U(maxVertexInputAttributeOffset) \
    U(maxVertexInputBindingStride) U(maxVertexOutputComponents) \
    U(maxTessellationGenerationLevel) U(maxTessellationPatchSize) \
    U(maxTessellationControlPerVertexInputComponents) \
    U(maxTessellationControlPerVertexOutputComponents) \
    U(maxTessellationControlPerPatchOutputComponents) \
    U(maxTessellationControlTotalOutputComponents) U(maxTessellationEvaluationInputComponents) \
    U(maxTessellationEvaluationOutputComponents) U(maxGeometryShaderInvocations) \
    U(maxGeometryInputComponents) U(maxGeometryOutputComponents) U(maxGeometryOutputVertices) \
    U(maxGeometryTotalOutputComponents) U(maxFragmentInputComponents) \
    U(maxFragmentOutputAttachments) U(maxFragmentDualSrcAttachments) \
    U(maxFragmentCombinedOutputResources) U(maxComputeSharedMemorySize) \
    U(maxComputeWorkGroupInvocations) U(subPixelPrecisionBits) U(subTexelPrecisionBits) \
    U(mipmapPrecisionBits) U(maxDrawIndexedIndexValue) U(maxDrawIndirectCount) U(maxViewports) \
    U(viewportSubPixelBits) U(minMemoryMapAlignment) U(minTexelBufferOffsetAlignment) \
    U(minUniformBufferOffsetAlignment) U(minStorageBufferOffsetAlignment) S(minTexelOffset) \
    U(maxTexelOffset) S(minTexelGatherOffset) U(maxTexelGatherOffset) \
    U(subPixelInterpolationOffsetBits) U(maxFramebufferWidth) U(maxFramebufferHeight) \
    U(maxFramebufferLayers) U(framebufferColorSampleCounts) U(framebufferDepthSampleCounts) \
    U(framebufferStencilSampleCounts) U(framebufferNoAttachmentsSampleCounts) \
    U(maxColorAttachments) U(sampledImageColorSampleCounts) U(sampledImageIntegerSampleCounts) \
    U(sampledImageDepthSampleCounts) U(sampledImageStencilSampleCounts) \
    U(storageImageSampleCounts) U(maxSampleMaskWords) U(maxClipDistances) U(maxCullDistances) \
    U(maxCombinedClipAndCullDistances) U(discreteQueuePriorities) \
    U(optimalBufferCopyOffsetAlignment) U(optimalBufferCopyRowPitchAlignment) \
    U(nonCoherentAtomSize)

JNIEXPORT jobjectArray JNICALL
Java_com_dorrovo_glview_GLESViewActivity_queryVulkanDevice(JNIEnv *env, jclass cls)
{
    VkApplicationInfo app = { VK_STRUCTURE_TYPE_APPLICATION_INFO };
    app.pApplicationName = "GLview";
    app.apiVersion = VK_API_VERSION_1_0;
    VkInstanceCreateInfo info = { VK_STRUCTURE_TYPE_INSTANCE_CREATE_INFO };
    info.pApplicationInfo = &app;
    VkInstance instance;
    if (vkCreateInstance(&info, NULL, &instance) != VK_SUCCESS)
        return NULL;

    uint32_t count = 1;
    VkPhysicalDevice device;
    VkResult result = vkEnumeratePhysicalDevices(instance, &count, &device);
    if ((result != VK_SUCCESS && result != VK_INCOMPLETE) || count == 0) {
        vkDestroyInstance(instance, NULL);
        return NULL;
    }

    VkPhysicalDeviceProperties properties;
    VkPhysicalDeviceFeatures features;
    vkGetPhysicalDeviceProperties(device, &properties);
    vkGetPhysicalDeviceFeatures(device, &features);
    VkPhysicalDeviceLimits limits = properties.limits;

    Buffer version = {0}, extensions = {0}, featureList = {0}, limitList = {0}, layers = {0}, xml = {0};
    char value[32];
    append(&version, "%u.%u.%u", VK_VERSION_MAJOR(properties.apiVersion),
           VK_VERSION_MINOR(properties.apiVersion), VK_VERSION_PATCH(properties.apiVersion));
    append(&xml, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><VKView><Version>%s</Version><DeviceName>",
           version.text);
    appendEscaped(&xml, properties.deviceName);
    append(&xml, "</DeviceName><DeviceType>%s</DeviceType><Extensions>", typeName(properties.deviceType));

    uint32_t n = 0;
    vkEnumerateDeviceExtensionProperties(device, NULL, &n, NULL);
    VkExtensionProperties *extensionProperties = calloc(n + 1, sizeof *extensionProperties);
    vkEnumerateDeviceExtensionProperties(device, NULL, &n, extensionProperties);
    append(&extensions, "");
    for (uint32_t i = 0; i < n; ++i)
        appendName(&extensions, &xml, "Extension", extensionProperties[i].extensionName);
    free(extensionProperties);

    append(&xml, "</Extensions><Features>");
#define FEATURE(name) snprintf(value, sizeof value, "%u", features.name); \
    appendItem(&featureList, &xml, "Feature", #name, value);
    FEATURES(FEATURE)
    append(&xml, "</Features><Limits>");
#define LIMIT(name) snprintf(value, sizeof value, "%llu", (unsigned long long) limits.name); \
    appendItem(&limitList, &xml, "Limit", #name, value);
#define SIGNED_LIMIT(name) snprintf(value, sizeof value, "%lld", (long long) limits.name); \
    appendItem(&limitList, &xml, "Limit", #name, value);
    LIMITS(LIMIT, SIGNED_LIMIT)
    append(&xml, "</Limits><Layers>");

    n = 0;
    vkEnumerateInstanceLayerProperties(&n, NULL);
    VkLayerProperties *layerProperties = calloc(n + 1, sizeof *layerProperties);
    vkEnumerateInstanceLayerProperties(&n, layerProperties);
    append(&layers, "");
    for (uint32_t i = 0; i < n; ++i)
        appendName(&layers, &xml, "Layer", layerProperties[i].layerName);
    free(layerProperties);
    append(&xml, "</Layers></VKView>");
    vkDestroyInstance(instance, NULL);

    const char *fields[] = { version.text, properties.deviceName, typeName(properties.deviceType),
        extensions.text, featureList.text, limitList.text, layers.text, xml.text };
    jobjectArray out = (*env)->NewObjectArray(env, 8, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int i = 0; i < 8; ++i)
        (*env)->SetObjectArrayElement(env, out, i, (*env)->NewStringUTF(env, fields[i]));
    free(version.text); free(extensions.text); free(featureList.text);
    free(limitList.text); free(layers.text); free(xml.text);
    return out;
}
