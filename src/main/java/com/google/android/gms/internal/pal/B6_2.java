package com.google.android.gms.internal.pal;

/**
 * One key of a keyset: its id (m), its key data (n, absent when r is false), its status s (3 is
 * enabled, 2 unknown) and its output prefix type t (2 is unknown).
 */
public final class B6_2 {
    private final int id;
    private final KeyData keyData;
    private final int status;
    private final int prefix;

    public B6_2(int id, KeyData keyData, int status, int prefix) {
        this.id = id;
        this.keyData = keyData;
        this.status = status;
        this.prefix = prefix;
    }

    public int m() {
        return id;
    }

    public KeyData n() {
        return keyData;
    }

    public boolean r() {
        return keyData != null;
    }

    public int s() {
        return status;
    }

    public int t() {
        return prefix;
    }

    /**
     * A key's type url (q), its serialized value (p) and its material type n: 1 unknown, 2
     * symmetric, 3 private, 4 public, 5 remote.
     */
    public static final class KeyData {
        private final String typeUrl;
        private final byte[] value;
        private final int materialType;

        public KeyData(String typeUrl, byte[] value, int materialType) {
            this.typeUrl = typeUrl;
            this.value = value;
            this.materialType = materialType;
        }

        public int n() {
            return materialType;
        }

        public byte[] p() {
            return value;
        }

        public String q() {
            return typeUrl;
        }
    }
}
