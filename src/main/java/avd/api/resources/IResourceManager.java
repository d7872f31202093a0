package avd.api.resources;

import avd.api.core.imports.ResourceMediaType;

/**
 * The operations on device resources are keyed by media type and alias together, so the same alias
 * can exist under different types.
 */
public interface IResourceManager {
	
	/**
	 * Checks if a resource with a certain alias of a specific media type exists
	 * 
	 * @param type media type of the resource to check for
	 * @param resourceAlias the resource alias
	 * @return true, if a resource with such media type and alias exists
	 */
	public boolean checkResource(ResourceMediaType type, String resourceAlias);

	/**
	 * Gets the resource path.
	 * 
	 * @return the resource path
	 */
	public String getResourcePath();

	/**
	 * Register resource at the device.
	 * 
	 * @param type the media type of a resource to register
	 * @param alias the alias of a resource to register
	 * @param path physical path of a resource to register
	 */
	public void registerResource(ResourceMediaType type, String alias, String path);

	/**
	 * Unregister resource at the device
	 * 
	 * @param type media type of a resource to unregister 
	 * @param alias alias of a resource to unregister
	 */
	public void unregisterResource(ResourceMediaType type, String alias);
}
