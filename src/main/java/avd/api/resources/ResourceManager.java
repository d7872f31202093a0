package avd.api.resources;

import avd.api.core.exceptions.ApiConfigurationException;
import avd.api.core.imports.Api6140Imports;
import avd.api.core.imports.IApiAdapter;
import avd.api.core.imports.ResourceMediaType;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class ResourceManager provides a set of basic methods which can be used to retrieve information about resources stored
 * on the device and register or unregister new resources as well as initialize resources path to have resources exchanged
 * with the device.
 */
public class ResourceManager {

	/** The logger. */
	static private Logger logger = LoggerFactory.getLogger("ApiLogResourceManager");
	
	/** The local resource path. */
	static private String resourcePath = "";
	
	/** The adapter used for resource operations. */
	static private IApiAdapter localApi = new Api6140Imports();
	
	/**
	 * Private constructor
	 */
	private ResourceManager() {
	}

	/**
	 * Checks if a resource with a certain resource alias of a certain type exists.
	 * 
	 * @param type
	 *            the resource media type
	 * @param resourceAlias
	 *            the resource alias
	 * 
	 * @return true, if successful
	 */
	static public boolean checkResource(ResourceMediaType type, String resourceAlias) {
		// Any ApiConfigurationException means "not present" here. Its error code is dropped, so
		// other failures also return false.
		logger.info("Checking for presence of resource with alias {} of type {}", resourceAlias, type);
		try {
			localApi.checkResourceInApi(type, resourceAlias);
			return true;
		}
		catch (ApiConfigurationException e) {
			return false;
		}
	}

	/**
	 * Gets the resource list.
	 * 
	 * @param type
	 *            the resource type
	 * @return the list of resources (whose types match {@code type}) stored on the device
	 */
	@SneakyThrows
	static public String[] getResourceList(ResourceMediaType type) {
		logger.info("Obtaining a list of existing resources of type {}", type);
		try {
			// Whatever the adapter returns is passed straight back to the caller. The result is
			// not copied or filtered here.
			return localApi.getResourceList(type);
		}
		catch (ApiConfigurationException e) {
			throw new ApiResourceException(e, e.getErrorCode());
		}
	}

	/**
	 * Initializes current resource path. If there are resources being registered or unregistered or retrieved from the device,
	 * it is the {@code pathName} folder on the file system of the computer where these resources reside on.
	 * 
	 * @param pathName
	 *            the path to a folder containing resources
	 */
	@SneakyThrows
	static public void initializeResourcePath(String pathName) {
		logger.info("Initializing resource path with a path {}", pathName);
		try {
			// localApi is one static adapter shared by all callers. The path it holds affects
			// every later register, unregister and list call.
			localApi.initializeResourcePath(pathName);
		}
		catch (ApiConfigurationException e) {
			throw new ApiResourceException(e, e.getErrorCode());
		}
		// This runs only after the adapter accepts the path. On failure, the previous resourcePath
		// is kept.
		resourcePath = pathName;
	}

	/**
	 * Register a resource on the device. The resource will then be available to use and its alias could be obtained via a call
	 * to the getResourceList method
	 * 
	 * @param type
	 *            the resource type
	 * @param resourceAlias
	 *            the resource alias
	 * @param fileName
	 *            the full path to a resource
	 * 
	 */
	@SneakyThrows
	static public void registerResource(ResourceMediaType type, String resourceAlias, String fileName) {
		logger.info("Registering resource with alias {} of type {} at a path {}", resourceAlias, type, fileName);
		try {
			// fileName is handed to the adapter together with the alias. Later lookups use the
			// alias with the same media type.
			localApi.saveResourceInApi(type, resourceAlias, fileName);
		}
		catch (ApiConfigurationException e) {
			throw new ApiResourceException(e, e.getErrorCode());
		}
	}

	/**
	 * Removes a resource from internal storage
	 * 
	 * @param type
	 *            the resource type
	 * @param resourceAlias
	 *            the resource alias
	 */
	@SneakyThrows
	static public void unregisterResource(ResourceMediaType type, String resourceAlias) {
		logger.info("Unregistering resource with alias {} of type {}", resourceAlias, type);
		try {
			// Failures, such as an alias that is not registered, come back as ApiResourceException
			// carrying the adapter's error code.
			localApi.removeResourceFromApi(type, resourceAlias);
		}
		catch (ApiConfigurationException e) {
			throw new ApiResourceException(e, e.getErrorCode());
		}
	}

	/**
	 * Gets the resource path.
	 * 
	 * @return the resource path
	 */
	static public String getResourcePath() {
		logger.info("Retrieving the value of resource path");
		logger.debug("Retrieved resource path value {}", resourcePath);
		// This returns the last path that initializeResourcePath accepted, or "" if no path has
		// been accepted yet.
		return resourcePath;
	}	
}
