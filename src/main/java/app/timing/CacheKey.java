/*
 * Pairs a nullable string with a boolean and compares them by value, so equal pairs act as the
 * same key in hash-based maps.
 */
package app.timing;

class CacheKey {
	public final String key;
	public final boolean flag;

	CacheKey(String key, boolean flag){
		this.key = key;
		this.flag = flag;
	}

	@Override
	public boolean equals(Object o){
		if (this == o) return true;
		// An exact class match is required, so a subclass instance never equals a CacheKey.
		if(o == null || o.getClass() != CacheKey.class) return false;
		CacheKey other = (CacheKey)o;

		if(flag != other.flag) return false;
		if(key != null ? !key.equals(other.key) : other.key != null){
			return false;
		}

		return true;
	}

	@Override
	public int hashCode(){
		// A null key counts as 0, so (null, true) hashes to 1.
		return (key != null ? key.hashCode() : 0) * 31 + (flag ? 1 : 0);
	}
}
