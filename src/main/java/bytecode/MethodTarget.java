package bytecode;

import java.util.HashMap;
import java.util.Map;

/**
 * A method looked up in class file bytes by ClassFileReader.readMethod: its name and parameter
 * types in, the matched method's spec and whether the class carries the marker annotation out.
 */
public final class MethodTarget {
    /** Descriptor of the class annotation that readMethod looks for. */
    public static final String ANNOTATIONS_ATTRIBUTE = "Lkotlin/Metadata;";

    /** Primitive type names to their descriptor letters, as array class names spell them. */
    public static final Map<String, String> primitiveDescriptors = new HashMap<>();

    static {
        primitiveDescriptors.put("boolean", "Z");
        primitiveDescriptors.put("byte", "B");
        primitiveDescriptors.put("char", "C");
        primitiveDescriptors.put("short", "S");
        primitiveDescriptors.put("int", "I");
        primitiveDescriptors.put("long", "J");
        primitiveDescriptors.put("float", "F");
        primitiveDescriptors.put("double", "D");
    }

    public String name;
    public Class<?>[] paramTypes;
    public boolean annotated;
    public MethodSpec spec;
}
