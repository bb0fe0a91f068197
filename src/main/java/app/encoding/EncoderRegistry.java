/*
 * Contract binding a data class to a d_2 encoder, returning a registry so calls can chain.
 */
package app.encoding;

import encoding.d_2;

public interface EncoderRegistry {

  EncoderRegistry registerEncoder(Class dataType, d_2 encoder);
}
