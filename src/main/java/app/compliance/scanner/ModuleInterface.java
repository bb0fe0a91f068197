package app.compliance.scanner;

import com.ixtenix.felis.core.info.AppBuildType;

/**
 * The app's environment as the compliance SDK's setup reads it (with CacheRepository's creation
 * time): the build's flavor and country, and the build type.
 */
public interface ModuleInterface extends CacheRepository {

    /** The build's flavor name, which the compliance SDK's setup passes on. */
    String getChinaFlavor();

    /** The country the app runs in, which the compliance SDK's setup passes on. */
    String getCountry();

    AppBuildType getBuildType();
}
