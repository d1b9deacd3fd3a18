// Stand-in for the Paper/Bukkit API (org.bukkit.persistence.PersistentDataType): the primitive types the code stores.
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {
    PersistentDataType<Integer, Integer> INTEGER = new PrimitivePersistentDataType<>(Integer.class);
    PersistentDataType<String, String> STRING = new PrimitivePersistentDataType<>(String.class);

    Class<P> getPrimitiveType();
    Class<C> getComplexType();
    P toPrimitive(C complex, PersistentDataAdapterContext context);
    C fromPrimitive(P primitive, PersistentDataAdapterContext context);

    class PrimitivePersistentDataType<P> implements PersistentDataType<P, P> {
        private final Class<P> primitiveType;

        PrimitivePersistentDataType(Class<P> primitiveType) { this.primitiveType = primitiveType; }

        public Class<P> getPrimitiveType() { return primitiveType; }

        public Class<P> getComplexType() { return primitiveType; }

        public P toPrimitive(P complex, PersistentDataAdapterContext context) { return complex; }

        public P fromPrimitive(P primitive, PersistentDataAdapterContext context) { return primitive; }
    }
}
