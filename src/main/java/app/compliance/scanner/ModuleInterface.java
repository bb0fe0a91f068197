package app.compliance.scanner;

/**
 * Declares no members beyond those inherited from CacheRepository.
 */
public interface ModuleInterface extends CacheRepository {
}
