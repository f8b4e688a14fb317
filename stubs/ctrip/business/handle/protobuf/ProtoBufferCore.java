// Stand-in for the maker's protocol-buffer engine: beans are written and read as JSON bytes.
package ctrip.business.handle.protobuf;

import com.alibaba.fastjson.JSON;

public class ProtoBufferCore {

    private static final ProtoBufferCore instance = new ProtoBufferCore();

    public static ProtoBufferCore GetInstance() {
        return instance;
    }

    public byte[] toByteArray(Object object) {
        return JSON.toJSONBytes(object);
    }

    public Object parseFrom(byte[] bytes, Class<?> type) {
        return JSON.parseObject(bytes, type);
    }
}
