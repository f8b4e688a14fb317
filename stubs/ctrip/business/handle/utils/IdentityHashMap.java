// Stand-in for the maker's serializer SDK identity map: a map compared by reference, as java.util's.
package ctrip.business.handle.utils;

public class IdentityHashMap<K, V> extends java.util.IdentityHashMap<K, V> {
}
