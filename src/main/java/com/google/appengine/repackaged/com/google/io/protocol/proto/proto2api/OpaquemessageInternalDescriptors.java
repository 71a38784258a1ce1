package com.google.appengine.repackaged.com.google.io.protocol.proto.proto2api;

import com.google.appengine.repackaged.com.google.protobuf.Descriptors;

public final class OpaquemessageInternalDescriptors {

    public static Descriptors.FileDescriptor descriptor;
    static {
        String[] descriptorData = { "\n\u001dnet/proto/opaquemessage.proto\"\u000f\n\rOpaqueMessageB$\n\u001ccom.google.io.protocol.proto\u0010\u0001 \u0001(\u0001", };
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistry assignDescriptors(
                    com.google.appengine.repackaged.com.google.protobuf.Descriptors.FileDescriptor root) {
                descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, OpaquemessageInternalDescriptors.class,
                new String[] {}, new String[] {}, assigner);
    }
}
