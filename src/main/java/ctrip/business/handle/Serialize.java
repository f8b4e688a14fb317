/*
 * Converts objects to and from bytes in two ways: a field-model path, where JavaBeanParser walks a
 * FieldModel of the type over a SerializeReader or SerializeWriter using the caller's charset, and
 * a ProtoBuffer path through the shared ProtoBufferCore instance. Every failure in either path is
 * rethrown as SerializeException, and the ProtoBuffer methods also send a trace with the error
 * message and class name first.
 */
package ctrip.business.handle;

import ctrip.business.CtripBusinessBean;
import ctrip.business.comm.CommLogUtil;
import ctrip.business.handle.protobuf.ProtoBufferCore;
import ctrip.business.handle.serializer.JavaBeanParser;

import java.util.HashMap;

public class Serialize {

	private final static String searialize_tag = "searialize_tag";

	/**
	 * Default charset for the one-argument SerializeReader constructor.
	 */
	public final static String charsetName = "GBK";
	public final static String charsetName_UTF8 = "UTF-8";
	public final static String charsetName_ASCII = "ASCII";

	public final static Object deserialize(byte[] bytes, Class<?> type,
			String mCharsetName) {
		SerializeReader reader = new SerializeReader(bytes, mCharsetName);
		FieldModel parser = new FieldModel(type);

		try {
			return JavaBeanParser.instance.deserialze(reader, parser);
		} catch (Exception e) {
			CommLogUtil.e(searialize_tag, "反序列化出错:" + e);
			throw new SerializeException("反序列化出错", e);
		}
	}

	public final static byte[] serialize(Object object, String mCharsetName) {
		// Runs outside the try, so a null object throws NullPointerException directly instead of
		// SerializeException.
		Class<?> type = object.getClass();

		SerializeWriter out = new SerializeWriter(100, mCharsetName);

		FieldModel parser = new FieldModel(type);

		try {
			// The writer's bytes are read only after serialization succeeds; on failure nothing
			// partial is returned.
			JavaBeanParser.instance.serialze(out, parser, object);
		} catch (Exception e) {
			CommLogUtil.e(searialize_tag, "序列化出错:" + e);
			throw new SerializeException("序列化出错", e);
		}

		return out.toByteArr();
	}

	public final static byte[] writeMessage(CtripBusinessBean object) {
		try {
			ProtoBufferCore core = ProtoBufferCore.GetInstance();
			return core.toByteArray(object);
		} catch (Exception e) {
			HashMap<String, String> info = new HashMap<String, String>();
			info.put("error", e.getMessage());
			info.put("classType", object.getClass().getSimpleName());
			CommLogUtil.logTrace("o_pb_serialize_error", info);
			throw new SerializeException("ProtoBuffer序列化出错", e);
		}catch (Error e){
			throw new SerializeException("ProtoBuffer序列化出错", e);
		}
	}

	public final static CtripBusinessBean readMessage(byte[] bytes,
			Class<?> type) {
		try {
			ProtoBufferCore core = ProtoBufferCore.GetInstance();
			// A result of another type fails the cast with ClassCastException, which the Exception
			// branch logs and wraps.
			return (CtripBusinessBean) core.parseFrom(bytes, type);
		} catch (Exception e) {
			HashMap<String, String> info = new HashMap<String, String>();
			info.put("error", e.getMessage());
			info.put("classType", type.getSimpleName());
			CommLogUtil.logTrace("o_pb_deserialize_error", info);
			throw new SerializeException("ProtoBuffer序列化出错", e);
		}catch (Error e){
			throw new SerializeException("ProtoBuffer序列化出错", e);
		}
	}
}
