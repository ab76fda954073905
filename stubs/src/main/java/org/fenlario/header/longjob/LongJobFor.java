// Stand-in for the management node's LongJobFor: the API whose jobs a LongJob runs.
package org.fenlario.header.longjob;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.fenlario.header.message.APIMessage;

@Retention(RetentionPolicy.RUNTIME)
public @interface LongJobFor {
    Class<? extends APIMessage> value();
}
