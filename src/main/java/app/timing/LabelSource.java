package app.timing;

import java.util.Map;

/**
 * The interface to getting user readable strings for printing to the user.
 */
public interface LabelSource
{
	/**
	 * Each InfoKey maps to the user-facing text printed for it.
	 */
	Map<AppDataProvider.InfoKey, String> labels();
}
