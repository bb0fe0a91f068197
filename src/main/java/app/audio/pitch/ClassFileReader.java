package app.audio.pitch;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.util.LinkedList;

import bytecode.MethodSpec;
import bytecode.MethodTarget;
import bytecode.TypeDescriptor;

/**
 * The constructor picks one of two uses: reading class file bytes, or joining sample blocks for a
 * PitchShifter. The Object fields change type with the use, so each method works only on an
 * instance built by its matching constructor.
 */
public final class ClassFileReader {
    /**
     * Reader: byte size, header included, of the longest Utf8 constant, used to size the decode
     * buffer. Appender: running count of appended values.
     */
    public int maxBlockSize;
    /**
     * Reader: offset just past the constant pool, where access_flags begins. Appender: the count
     * at which blocks are joined.
     */
    public int capacity;
    /**
     * Reader: whether class annotations are scanned. Appender: set once the blocks are joined,
     * after which appends are refused.
     */
    public boolean full;
    public final Object bytes;
    /**
     * Reader: int[] holding the offset after each constant's tag byte, indexed like the pool.
     * Appender: LinkedList of copied blocks.
     */
    public Object blocks;
    /**
     * Reader: String[] cache of decoded Utf8 constants. Appender: LinkedList of block lengths.
     */
    public Object blockSizes;

    /**
     * Creates a classfile reader from the given stream
     *
     * @param in              the stream with the classfile bytes, closed when read
     * @param scanAnnotations when true, the class annotations are looked at too
     */
    public ClassFileReader(InputStream in, boolean scanAnnotations) throws IOException {
        this.full = scanAnnotations;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // Reads to the end of the stream. A read of 0 bytes is skipped, not taken as the end.
        try {
            while (true) {
                int r = in.read(buf);
                if (r == -1) {
                    break;
                }
                if (r > 0) {
                    out.write(buf, 0, r);
                }
            }
        } finally {
            in.close();
        }
        bytes = out.toByteArray();
        // constant_pool_count follows the 4-byte magic and two 2-byte version fields. Entries are
        // numbered from 1, so index 0 stays unused.
        int cpcount = readShort(8);
        this.blocks = new int[cpcount];
        this.blockSizes = new String[cpcount];
        // record where each constant pool entry starts, and the longest Utf8 entry
        int offset = 10;
        int dsize = 0;
        for (int i = 1; i < cpcount; i++) {
            ((int[]) this.blocks)[i] = offset + 1;
            int tag = ((byte[]) this.bytes)[offset];
            int size;
            switch (tag) {
                // Long and Double take a tag plus 8 data bytes and use two pool indexes, hence the
                // extra increment.
                case 5:
                case 6:
                    size = 9;
                    i++;
                    break;
                case 1:
                    // Utf8 is a tag, a 2-byte length and the bytes, e.g. length 4 gives 7. Each
                    // char takes at least one byte, so this also bounds the decoded char count.
                    size = readShort(((int[]) this.blocks)[i]) + 3;
                    if (size > dsize) {
                        dsize = size;
                    }
                    break;
                // Field, method and interface method refs and NameAndType hold two 2-byte indexes.
                case 9:
                case 10:
                case 11:
                case 12:
                    size = 5;
                    break;
                // InvokeDynamic, Integer and Float also take 4 bytes after the tag. MethodHandle
                // takes a 1-byte kind and a 2-byte index.
                case 18:
                case 3:
                case 4:
                    size = 5;
                    break;
                case 15:
                    size = 4;
                    break;
                // Class, String and MethodType hold one 2-byte index.
                default:
                    size = 3;
            }
            offset += size;
        }
        maxBlockSize = dsize;
        capacity = offset;
    }

    /**
     * Create a block appender for the given pitchshifter
     *
     * @param source the pitchshifter that receives the joined blocks
     */
    public ClassFileReader(PitchShifter source) {
        this.bytes = source;
    }

    /**
     * Looks up the target's method in the class bytes and fills in its method spec,
     * with the argument names taken from the local variable table
     *
     * @param target the method target to fill its method spec with
     */
    public void readMethod(MethodTarget target) {
        // Large enough for any Utf8 constant in this file.
        char[] buf = new char[this.maxBlockSize];
        int methodpointer = this.capacity;
        String name;
        // start of the class's RuntimeVisibleAnnotations data, 0 when not looked up or absent
        int rvac = 0;

        if (this.full) {
            // Adding 6 skips access_flags, this_class and super_class to reach interfaces_count.
            int offset = methodpointer + 6;
            int interfaces = readShort(offset);
            offset += 2;
            offset += interfaces * 2;

            // move past field pool
            int fieldpool = readShort(offset);
            offset += 2;
            for (int i = 0; i < fieldpool; i++) {
                // Field and method entries are 8 bytes: access, name, descriptor and attribute
                // count. Each attribute is a 2-byte name, a 4-byte length and that many bytes.
                int attrpool = readShort(offset + 6);
                offset += 8;
                for (int j = 0; j < attrpool; j++) {
                    offset += readInt(offset + 2) + 6;
                }
            }

            // now to method pool
            int methodpool = readShort(offset);
            offset += 2;
            for (int i = 0; i < methodpool; i++) {
                int attrpool = readShort(offset + 6);
                offset += 8;
                for (int j = 0; j < attrpool; j++) {
                    offset += readInt(offset + 2) + 6;
                }
            }

            // check if there's annotations
            int attrcount = readShort(offset);
            offset += 2;
            for (int i = 0; i < attrcount; i++) {
                name = readUtf8(offset, buf);
                if ("RuntimeVisibleAnnotations".equals(name)) {
                    // rvac points at num_annotations, past the 6-byte attribute header.
                    rvac = offset + 6;
                    break;
                }
                offset += readInt(offset + 2) + 6;
            }
        }

        int offset = methodpointer + 6;
        int interfacesSize = readShort(offset);
        offset += 2;
        offset += interfacesSize * 2;
        // Saved so the field pool can be skipped again before the method lookup.
        int fieldsOffset = offset;

        // skip field pool
        int fieldpool = readShort(offset);
        offset += 2;
        for (int i = 0; i < fieldpool; i++) {
            int attrpool = readShort(offset + 6);
            offset += 8;
            for (int j = 0; j < attrpool; j++) {
                offset += readInt(offset + 2) + 6;
            }
        }

        // skip method pool
        int methodpool = readShort(offset);
        offset += 2;
        for (int i = 0; i < methodpool; i++) {
            int attrpool = readShort(offset + 6);
            offset += 8;
            for (int j = 0; j < attrpool; j++) {
                offset += readInt(offset + 2) + 6;
            }
        }

        // skip class attributes
        int classattrpool = readShort(offset);
        offset += 2;
        for (int i = 0; i < classattrpool; i++) {
            offset += readInt(offset + 2) + 6;
        }

        if (rvac != 0) {
            // Each annotation starts with the index of its type descriptor, which readUtf8
            // resolves here.
            int numAnnotations = readShort(rvac);
            int annotationOffset = rvac + 2;
            for (int annoIndex = 0; annoIndex < numAnnotations; annoIndex++) {
                name = readUtf8(annotationOffset, buf);
                if (MethodTarget.ANNOTATIONS_ATTRIBUTE.equals(name)) {
                    target.annotated = true;
                }
                annotationOffset = skipAnnotation(annotationOffset);
            }
        }

        // read methods, skipping the field pool again
        offset = fieldsOffset;
        fieldpool = readShort(offset);
        offset += 2;
        for (int i = 0; i < fieldpool; i++) {
            int attrpool = readShort(offset + 6);
            offset += 8;
            for (int j = 0; j < attrpool; j++) {
                offset += readInt(offset + 2) + 6;
            }
        }

        // start reading method pool
        methodpool = readShort(offset);
        offset += 2;
        for (int i = 0; i < methodpool; i++) {
            // A method entry has access at 0, name at 2, descriptor at 4 and attribute count at 6.
            int access = readShort(offset);
            name = this.readUtf8(offset + 2, buf);
            String desc = readUtf8(offset + 4, buf);
            int attrpool = readShort(offset + 6);

            int coffset = 0;
            offset += 8;
            for (int j = 0; j < attrpool; j++) {
                String attrname = this.readUtf8(offset, buf);
                int attrLen = readInt(offset + 2);
                if (attrname.equals("Code")) {
                    offset += 6;
                    // delay code reading toward the end
                    coffset = offset;
                } else {
                    offset += 6;
                }
                offset += attrLen;
            }

            MethodSpec ms = null;

            // Only the first method whose name and parameter types match fills target.spec. Once
            // spec is set, later methods are skipped.
            if (target.spec == null && (name.equals(target.name))) {
                char[] chars = desc.toCharArray();
                String typedesc;

                // loop through argument types
                int pointer = 1, size = 0;
                char chr;
                // Counts parameters. "(I[JLjava/lang/String;)V" gives 3, because '[' adds nothing
                // and the element type counts once.
                loop:
                while (true) {
                    chr = chars[pointer++];
                    switch (chr) {
                        case ')':
                            // done reading
                            break loop;
                        case '[':
                            // array prefix, the element type is counted
                            break;
                        case 'L':
                            // skip the class name
                            while (chars[pointer++] != ';') ;
                            size++;
                            break;
                        default:
                            // primitive type
                            size++;
                    }
                }

                // parse the argument types
                TypeDescriptor[] sigsize = new TypeDescriptor[size];
                // start right after the opening parenthesis
                int pos = 1, ptr = 0;

                // loop through args
                while (chars[pos] != ')') {
                    TypeDescriptor cit = TypeDescriptor.parse(pos, chars);
                    sigsize[ptr] = cit;
                    pos += cit.length + (cit.kind == 10 ? 2 : 0);
                    ptr++;
                }

                // long and double take two local variable slots
                int wide = 0;
                for (int j = 0; j < size; j++) {
                    typedesc = sigsize[j].name();
                    if (typedesc.equals("long") || typedesc.equals("double")) {
                        wide++;
                    }
                }

                if (size != target.paramTypes.length) {
                    // argument count differs
                    ms = null;
                } else {
                    // compare each argument type to the target's parameter types
                    boolean matches = true;

                    // loop through arguments
                    for (int j = 0; j < size; j++) {
                        TypeDescriptor cargument = sigsize[j];
                        // Non-array names are compared as they are, so name() must match
                        // Class.getName(), e.g. "int" or "java.lang.String".
                        String reflected = target.paramTypes[j].getName();

                        // the argument's type name, brought to the Class.getName() form for arrays
                        typedesc = cargument.name();

                        // array dimensions
                        StringBuilder prefix = new StringBuilder();

                        // strip the array dimensions
                        while (typedesc.endsWith("[]")) {
                            // skip the array, put a bracket in result
                            prefix.append('[');
                            typedesc = typedesc.substring(0, typedesc.length() - 2);
                        }

                        // A name() of java.lang.String[] becomes [Ljava.lang.String;, the way
                        // Class.getName() reports arrays.
                        if (prefix.length() != 0) {
                            // array type
                            if (MethodTarget.primitiveDescriptors.containsKey(typedesc)) {
                                // primitive, use the primitive class descriptor mapping
                                prefix.append(MethodTarget.primitiveDescriptors.get(typedesc));
                            } else {
                                // class, use the class name
                                prefix.append('L').append(typedesc).append(';');
                            }
                            typedesc = prefix.toString();
                        }

                        if (!typedesc.equals(reflected)) {
                            // type differs
                            matches = false;
                            break;
                        }
                    }

                    if (matches) {
                        // Slots start at 1 for instance methods, since slot 0 holds this, and at 0
                        // for static ones. The count for (IJ) is 2 + 1 = 3.
                        ms = new MethodSpec(Modifier.isStatic(access) ? 0 : 1, size + wide);
                        target.spec = ms;
                    }
                }
            }

            // Names are read only for the method that just matched, and only if it has a Code
            // attribute. Abstract and native methods have none.
            if (ms != null && coffset != 0) {
                // read the argument names from the code attribute
                int codeOffset = coffset;
                // jump past the bytecode
                int clen = readInt(codeOffset + 4);
                // Code data begins with max_stack, max_locals and a 4-byte code_length, so the
                // bytecode ends 8 + code_length bytes in.
                codeOffset += 8 + clen;

                // skip the exception table
                int cattrpool = readShort(codeOffset);
                codeOffset += 2;
                // Each exception table entry is four 2-byte fields.
                codeOffset += cattrpool * 8;
                // now to attributes
                cattrpool = readShort(codeOffset);
                codeOffset += 2;

                int lvtindex = 0, lvtoffset = 0;
                for (int j = 0; j < cattrpool; j++) {
                    String attrname = readUtf8(codeOffset, buf);
                    // the local variable table holds the names of the locals
                    if (attrname.equals("LocalVariableTable")) {
                        lvtindex = codeOffset + 6;
                    }
                    else if (attrname.equals("LocalVariableTypeTable")) {
                        lvtoffset = codeOffset + 6;
                    }
                    codeOffset += readInt(codeOffset + 2) + 6;
                }

                if (lvtindex != 0) {
                    int atypes = 0;
                    int[] types = null;
                    if (lvtoffset != 0) {
                        // read all type table entries
                        atypes = readShort(lvtoffset);
                        lvtoffset += 2;

                        // create types
                        types = new int[atypes * 3];

                        // store each entry's start, slot and signature offset
                        for (int k = types.length; k > 0; ) {
                            types[--k] = lvtoffset + 6;
                            types[--k] = readShort(lvtoffset + 8);
                            types[--k] = readShort(lvtoffset);
                            lvtoffset += 10;
                        }
                    }

                    // start reading all local variables from code
                    int lvtattrpool = readShort(lvtindex);
                    lvtindex += 2;

                    for (int j = 0; j < lvtattrpool; j++) {
                        // Entries are 10 bytes: start_pc, length, name, descriptor and slot index.
                        int slot = readShort(lvtindex + 8);
                        String vname = readUtf8(lvtindex + 4, buf);

                        //if the slot is greater than the start and less than the end
                        //this works by assuming that arguments are the first locals in a local variable table
                        //such that a semi-smooth start/end comparison will locate the arguments.
                        if (slot >= ms.slotStart && slot < ms.slotStart + ms.slotCount) {
                            // a name other than the generated argN means real names are present
                            if (!vname.equals("arg" + ms.argIndex)) {
                                ms.hasRealNames = true;
                            }

                            // append the argument name
                            ms.names.append(',').append(vname);
                            // Names collect comma-first in table order, e.g. ",a,b".
                            ms.argIndex++;
                        }
                        lvtindex += 10;
                    }
                }
            }
        }
    }

    /**
     * Appends the given block to this appender
     *
     * @param source the source array to read from
     * @param length how many values to copy from the source
     * @return false if no more blocks are accepted or the blocks could not be joined, true otherwise
     */
    public boolean appendBlock(short[] source, int length) {
        // Once full, every append returns false.
        if (full) {
            return false;
        }

        // add a copy of the new block to the accumulated blocks
        short[] data = new short[length];
        // The block is copied, so the caller may reuse source.
        System.arraycopy(source, 0, data, 0, length);
        ((LinkedList) this.blocks).add(data);

        // add size, for counting
        ((LinkedList) this.blockSizes).add(length);
        maxBlockSize += length;

        // our buffer is full when the accumulated size reaches our capacity
        if (maxBlockSize < this.capacity) {
            return true;
        }

        full = true;
        // this will stop all other incoming blocks from being added into the dataset.

        // join the accumulated blocks into one buffer
        short[] dat = new short[maxBlockSize];
        int pointer = 0;
        try {
            for (int j = 0; j < ((LinkedList) this.blocks).size(); j++) {
                System.arraycopy(
                        ((LinkedList) this.blocks).get(j), 0, dat,
                        pointer, ((Integer) ((LinkedList) this.blockSizes).get(j))
                );
                pointer += ((Integer) ((LinkedList) this.blockSizes).get(j));
            }
        } catch (IndexOutOfBoundsException ignored) {
            // swallow
            return false;
        }

        short[] newdat = new short[maxBlockSize];
        for (int j = 0; j < maxBlockSize; j++) {
            newdat[j] = dat[j];
        }

        ((PitchShifter) this.bytes).savedBlocks.add(dat);
        return true;
    }

    private int skipAnnotation(int offset) {
        int pairs = readShort(offset + 2);
        offset += 4;
        for (int i = 0; i < pairs; i++) {
            offset = skipElementValue(offset + 2);
        }
        return offset;
    }

    private int skipElementValue(int offset) {
        int tag = ((byte[]) this.bytes)[offset];
        offset += 1;
        switch (tag) {
            case 'e':
                return offset + 4;
            case '@':
                return skipAnnotation(offset);
            case '[':
                int count = readShort(offset);
                offset += 2;
                for (int i = 0; i < count; i++) {
                    offset = skipElementValue(offset);
                }
                return offset;
            default:
                return offset + 2;
        }
    }

    /**
     * Reads a big-endian 32-bit integer
     *
     * @param offset the offset to fetch
     * @return the fetched integer
     */
    public int readInt(int offset) {
        // & 0xff drops each byte's sign, e.g. 00 00 01 02 gives 258.
        int b1 = ((byte[]) this.bytes)[offset] & 0xff,
                b2 = ((byte[]) this.bytes)[offset + 1] & 0xff,
                b3 = ((byte[]) this.bytes)[offset + 2] & 0xff,
                b4 = ((byte[]) this.bytes)[offset + 3] & 0xff,
                b = (b1 << 24) | (b2 << 16) | (b3 << 8) | b4;
        return b;
    }

    /**
     * Reads a constant pool index and returns the Utf8 string it points to, cached after the first read
     *
     * @param offset the offset of the index
     * @param temp   the char buffer to decode the string into
     * @return the fetched string
     */
    public String readUtf8(final int offset, final char[] temp) {
        // The pool index selects the cache slot, so each constant is decoded at most once.
        int index = this.readShort(offset);
        String[] strings = (String[]) this.blockSizes;
        String name = strings[index];
        if (name != null) {
            return name;
        }
        int itemOffset = ((int[]) this.blocks)[index];
        // itemOffset points at the 2-byte length right after the tag.
        int start = itemOffset + 2, stop = start + this.readShort(itemOffset);
        int length = 0;
        // 0: next byte starts a character, 1: one byte left, 2: two bytes left
        int state = 0;
        char current = 0;

        byte ch;
        for (int actualpointer = start; actualpointer < stop; actualpointer++) {
            ch = ((byte[]) this.bytes)[actualpointer];
            switch (state) {
                case 0:
                    // A lead byte below 0x80 is one char. 0xC0 to 0xDF opens two bytes and keeps 5
                    // bits, and anything else opens three and keeps 4. Continuations add 6 bits
                    // each, e.g. C3 A9 gives 3 << 6 | 0x29 = 0xE9.
                    int value = ch & 255;
                    if (value < 128) {
                        //normal bytes
                        temp[length++] = (char) value;
                    } else if (value < 224 && value > 191) {
                        // start of a two byte character
                        current = (char) (ch & 31);
                        state = 1;
                    } else {
                        // start of a three byte character
                        current = (char) (ch & 15);
                        state = 2;
                    }
                    break;
                case 1:
                    temp[length++] = (char) (ch & 63 | current << 6);
                    state = 0;
                    break;
                case 2:
                    current = (char) (ch & 63 | current << 6);
                    state = 1;
            }
        }

        // Stored in the cache before returning.
        return strings[index] = new String(temp, 0, length);
    }

    /**
     * Reads a big-endian unsigned 16-bit value
     *
     * @param offset the offset to fetch
     * @return the fetched value, unsigned
     */
    public int readShort(final int offset) {
        // FF FE gives 65534, so the value is never negative.
        int b1 = ((byte[]) this.bytes)[offset] & 0xff,
                b2 = ((byte[]) bytes)[offset + 1] & 0xff,
                b = (b1 << 8) | b2;
        return b;
    }
}
