/*
 * Immutable pair of the skey number handed to the client and the time given when it was created.
 */
package auth.key;

/**
 * 登录后交给客户端的key：skey为客户端回传的编号，time为生成时间
 */
public class Key {
	private long skey;
	private long time;

	public Key(long skey, long time) {
		this.skey = skey;
		this.time = time;
	}

	public long getSkey() {
		return skey;
	}

	public long getTime() {
		return time;
	}
}
