package components;

/**
 * The app-wide coroutine scope that the app component hands the billing graph (purchase queue,
 * billing connection, paid-user check): it lives as long as the process.
 */
public interface ApplicationComponent extends kotlinx.coroutines.CoroutineScope {
}
