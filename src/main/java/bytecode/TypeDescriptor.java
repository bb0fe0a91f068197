package bytecode;

/**
 * One parameter type of a method descriptor. For a class type (kind 10) length counts the class
 * name only, without its 'L' and ';'; for every other kind it counts all descriptor characters.
 */
public final class TypeDescriptor {
    public static final int CLASS = 10;
    public static final int ARRAY = 9;

    public final int kind;
    public final int length;
    private final String name;

    private TypeDescriptor(int kind, int length, String name) {
        this.kind = kind;
        this.length = length;
        this.name = name;
    }

    /** Parses the type that starts at pos in the descriptor. */
    public static TypeDescriptor parse(int pos, char[] chars) {
        int end = pos;
        int dimensions = 0;
        while (chars[end] == '[') {
            dimensions++;
            end++;
        }
        String element;
        if (chars[end] == 'L') {
            int close = end;
            while (chars[close] != ';') {
                close++;
            }
            element = new String(chars, end + 1, close - end - 1).replace('/', '.');
            end = close + 1;
        } else {
            element = primitive(chars[end]);
            end++;
        }
        StringBuilder name = new StringBuilder(element);
        for (int i = 0; i < dimensions; i++) {
            name.append("[]");
        }
        if (dimensions == 0 && chars[pos] == 'L') {
            return new TypeDescriptor(CLASS, end - pos - 2, name.toString());
        }
        return new TypeDescriptor(dimensions > 0 ? ARRAY : chars[pos], end - pos, name.toString());
    }

    private static String primitive(char letter) {
        switch (letter) {
            case 'Z': return "boolean";
            case 'B': return "byte";
            case 'C': return "char";
            case 'S': return "short";
            case 'I': return "int";
            case 'J': return "long";
            case 'F': return "float";
            case 'D': return "double";
            default: return "void";
        }
    }

    /** The type's name as Class.getName gives it for non-arrays, with "[]" per array dimension. */
    public String name() {
        return name;
    }
}
