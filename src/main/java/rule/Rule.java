package rule;

/**
 * A rule of an event parser's rule list (EventParser.isStatic): whether it matches.
 */
public interface Rule {
    boolean matches();
}
