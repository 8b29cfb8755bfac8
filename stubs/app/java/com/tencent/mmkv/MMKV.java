// Replacement for MMKV (com.tencent:mmkv): the real library needs its native libmmkv, which cannot
// load on this JVM. A small file-backed key-value store with the members the app calls: each table
// is one file under the root directory, holding every key's value as bytes, rewritten on change.
package com.tencent.mmkv;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MMKV {
	public static final int MULTI_PROCESS_MODE = 2;

	public interface LibLoader {
		void loadLibrary(String libName);
	}

	private static String rootDir;
	private final File file;
	private final HashMap<String, byte[]> values = new HashMap<>();

	public static String initialize(String dir) {
		rootDir = dir;
		new File(dir).mkdirs();
		return dir;
	}

	/**
	 * Ignores the loader, so no native library is loaded, whereas real MMKV has the given
	 * LibLoader load its native libraries first.
	 */
	public static String initialize(String dir, LibLoader loader) {
		return initialize(dir);
	}

	/**
	 * Ignores the mode, so MULTI_PROCESS_MODE adds no locking between processes, and skips the
	 * check real MMKV makes: before initialize runs, rootDir is null and the table file lands in
	 * the working directory instead of an IllegalStateException being thrown. Each call also reads
	 * the file into a fresh map, so two handles for one ID do not see each other's writes and the
	 * last save drops the other's keys, whereas real MMKV shares one store per ID.
	 */
	public static MMKV mmkvWithID(String mmapID, int mode) {
		return new MMKV(new File(rootDir, mmapID));
	}

	private MMKV(File file) {
		this.file = file;
		if (!file.exists()) {
			return;
		}
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			int count = in.readInt();
			for (int i = 0; i < count; i++) {
				String key = in.readUTF();
				byte[] value = new byte[in.readInt()];
				in.readFully(value);
				values.put(key, value);
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + file, e);
		}
	}

	private synchronized boolean put(String key, byte[] value) {
		values.put(key, value);
		return save();
	}

	private synchronized byte[] get(String key) {
		return values.get(key);
	}

	private boolean save() {
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeInt(values.size());
			for (Map.Entry<String, byte[]> e : values.entrySet()) {
				out.writeUTF(e.getKey());
				out.writeInt(e.getValue().length);
				out.write(e.getValue());
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public boolean encode(String key, Parcelable value) {
		Parcel parcel = Parcel.obtain();
		value.writeToParcel(parcel, 0);
		byte[] bytes = parcel.marshall();
		parcel.recycle();
		return put(key, bytes);
	}

	public boolean encode(String key, Set<String> value) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (DataOutputStream out = new DataOutputStream(bytes)) {
			out.writeInt(value.size());
			for (String s : value) {
				out.writeUTF(s);
			}
		} catch (IOException e) {
			return false;
		}
		return put(key, bytes.toByteArray());
	}

	public boolean encode(String key, String value) {
		return put(key, value.getBytes(StandardCharsets.UTF_8));
	}

	public boolean encode(String key, boolean value) {
		return put(key, new byte[] {(byte) (value ? 1 : 0)});
	}

	public boolean encode(String key, byte[] value) {
		return put(key, value.clone());
	}

	public boolean encode(String key, double value) {
		return put(key, ByteBuffer.allocate(8).putDouble(value).array());
	}

	public boolean encode(String key, float value) {
		return put(key, ByteBuffer.allocate(4).putFloat(value).array());
	}

	public boolean encode(String key, int value) {
		return put(key, ByteBuffer.allocate(4).putInt(value).array());
	}

	public boolean encode(String key, long value) {
		return put(key, ByteBuffer.allocate(8).putLong(value).array());
	}

	public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
		byte[] b = get(key);
		if (b == null) {
			return defaultValue;
		}
		try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(b))) {
			Set<String> set = new HashSet<>();
			for (int n = in.readInt(); n > 0; n--) {
				set.add(in.readUTF());
			}
			return set;
		} catch (IOException e) {
			return defaultValue;
		}
	}

	@SuppressWarnings("unchecked")
	public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
		byte[] b = get(key);
		if (b == null) {
			return null;
		}
		Parcel parcel = Parcel.obtain();
		try {
			parcel.unmarshall(b, 0, b.length);
			parcel.setDataPosition(0);
			Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
			return creator.createFromParcel(parcel);
		} catch (ReflectiveOperationException e) {
			return null;
		} finally {
			parcel.recycle();
		}
	}

	public String decodeString(String key, String defaultValue) {
		byte[] b = get(key);
		return b == null ? defaultValue : new String(b, StandardCharsets.UTF_8);
	}

	public boolean decodeBool(String key, boolean defaultValue) {
		byte[] b = get(key);
		return b == null ? defaultValue : b[0] != 0;
	}

	public byte[] decodeBytes(String key, byte[] defaultValue) {
		byte[] b = get(key);
		return b == null ? defaultValue : b.clone();
	}

	public double decodeDouble(String key, double defaultValue) {
		byte[] b = get(key);
		return b == null ? defaultValue : ByteBuffer.wrap(b).getDouble();
	}

	public float decodeFloat(String key, float defaultValue) {
		byte[] b = get(key);
		return b == null ? defaultValue : ByteBuffer.wrap(b).getFloat();
	}

	public int decodeInt(String key, int defaultValue) {
		byte[] b = get(key);
		return b == null ? defaultValue : ByteBuffer.wrap(b).getInt();
	}

	public long decodeLong(String key, long defaultValue) {
		byte[] b = get(key);
		return b == null ? defaultValue : ByteBuffer.wrap(b).getLong();
	}

	public synchronized void removeValueForKey(String key) {
		values.remove(key);
		save();
	}

	public synchronized void removeValuesForKeys(String[] keys) {
		for (String key : keys) {
			values.remove(key);
		}
		save();
	}

	public synchronized void clearAll() {
		values.clear();
		save();
	}

	public synchronized boolean containsKey(String key) {
		return values.containsKey(key);
	}

	@SuppressWarnings("unchecked")
	public int importFromSharedPreferences(SharedPreferences preferences) {
		Map<String, ?> all = preferences.getAll();
		for (Map.Entry<String, ?> e : all.entrySet()) {
			Object v = e.getValue();
			if (v instanceof String) {
				encode(e.getKey(), (String) v);
			} else if (v instanceof Integer) {
				encode(e.getKey(), (int) (Integer) v);
			} else if (v instanceof Boolean) {
				encode(e.getKey(), (boolean) (Boolean) v);
			} else if (v instanceof Long) {
				encode(e.getKey(), (long) (Long) v);
			} else if (v instanceof Float) {
				encode(e.getKey(), (float) (Float) v);
			} else if (v instanceof Set) {
				encode(e.getKey(), (Set<String>) v);
			}
		}
		return all.size();
	}
}
