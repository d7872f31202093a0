/*
 * Abstract base for barcode types: keeps the API adapter given at construction and shared limit
 * constants, and leaves the enabled state to each subclass.
 */
package avd.api.core.baseimplementation;

import avd.api.core.imports.IApiAdapter;

public abstract class BaseBarcode
{
	public static final int LengthUpperBound = 99, SupplementalRedundancyLowerBound = 2,
	SupplementalRedundancyUpperBound = 20, SupplementalModeUpperBound = 12;
	protected IApiAdapter api;
	
	public BaseBarcode(IApiAdapter api)
	{
		this.api = api;
	}

	public abstract boolean isEnabled();

	public abstract void setEnabled(boolean enabled);
}
