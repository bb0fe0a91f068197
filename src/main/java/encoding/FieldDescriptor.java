/*
 * Value type naming a field for encoding, made of a name and a map of extra properties. Equality
 * and hashing use both, so two descriptors with the same name but different properties are
 * unequal; of builds one with an empty map.
 */
package encoding;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
  public final String name;
  public final Map properties;

  public static FieldDescriptor of(String str) {
    return new FieldDescriptor(str, Collections.emptyMap());
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor fieldDescriptor = (FieldDescriptor) object;
    return name.equals(fieldDescriptor.name)
            && properties.equals(fieldDescriptor.properties);
  }

  @Override
  public int hashCode() {
    // Name hash times 31 plus the properties hash, consistent with equals.
    return properties.hashCode() + (name.hashCode() * 31);
  }

  @Override
  public String toString() {
    // Prints only the property values, not their keys.
    return "FieldDescriptor{name=" + name + ", properties=" +
        properties.values() + "}";
  }

  public FieldDescriptor(String str, Map map) {
    name = str;
    properties = map;
  }
}
