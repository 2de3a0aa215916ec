/*
 * Keeps one Key per id in a static concurrent map shared by every caller in the JVM; creating a
 * key for an id replaces the previous one. Inbound links are recorded as "id|timestamp" strings in
 * a separate set that nothing in this class ever removes from.
 */
package auth.keymanager;

import auth.key.Key;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存中的key管理，以RequestInfo.getId()为键；并记录已使用过的系统间链接
 */
public class KeyManager {
	private static final SecureRandom random = new SecureRandom();
	private static final Map<String, Key> keys = new ConcurrentHashMap<String, Key>();
	private static final Set<String> usedInbounds = ConcurrentHashMap.newKeySet();

	public static Key createKey(String id, long time) {
		long skey;
		do {
			// Masking with Long.MAX_VALUE clears the sign bit, and the loop rejects 0, so skey
			// lies in 1..Long.MAX_VALUE; a raw -1 becomes Long.MAX_VALUE.
			skey = random.nextLong() & Long.MAX_VALUE;
		} while (skey == 0);
		Key key = new Key(skey, time);
		keys.put(id, key);
		return key;
	}

	public static Key getKey(String id) {
		return keys.get(id);
	}

	public static boolean hasValidOnUseKey(String id, long skey) {
		Key key = keys.get(id);
		return key != null && key.getSkey() == skey;
	}

	public static boolean removeKey(String id, long skey) {
		Key key = keys.get(id);
		// remove(id, key) deletes only while the id still maps to this Key object, so a key
		// replaced meanwhile by createKey survives.
		return key != null && key.getSkey() == skey && keys.remove(id, key);
	}

	public static Key createKeyForInbound(String id, long timestamp) {
		// The pair is recorded before the key is made, and the new key takes the current clock as
		// its time, not timestamp.
		usedInbounds.add(id + "|" + timestamp);
		return createKey(id, System.currentTimeMillis());
	}

	public static boolean hasInboundKey(String id, long timestamp) {
		return usedInbounds.contains(id + "|" + timestamp);
	}
}
