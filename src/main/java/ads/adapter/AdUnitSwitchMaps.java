package ads.adapter;

import enums.AdClientTypeMapper;

/**
 * Switch lookup table for the client types of {@link AdClientTypeMapper}.
 */
public abstract class AdUnitSwitchMaps {

	/**
	 * Indexed by client-type position, holding 1-based switch labels; int slots left unset read 0.
	 * The array length follows the enum size.
	 */
	public static final int[] unitTypeMap = new int[AdClientTypeMapper.values(5).length];
	
	static {
		try {
			unitTypeMap[0] = 1;
		} catch (NoSuchFieldError e) {
			//Ignore...
		}

		try {
			unitTypeMap[1] = 2;
		} catch (NoSuchFieldError e) {
			//Ignore...
		}

		try {
			unitTypeMap[4] = 3;
		} catch (NoSuchFieldError e) {
			//Ignore...
		}

		try {
			unitTypeMap[2] = 4;
		} catch (NoSuchFieldError e) {
			//Ignore...
		}

		try {
			unitTypeMap[3] = 5;
		} catch (NoSuchFieldError e) {
			//Ignore...
		}

	}


}
