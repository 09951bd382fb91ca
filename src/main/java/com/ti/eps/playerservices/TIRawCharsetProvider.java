package com.ti.eps.playerservices;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.spi.CharsetProvider;
import java.util.Collections;
import java.util.Iterator;

/**
 * Provides the "TI-RAW" charset, in which the converters keep text already converted to a
 * calculator's character set: each byte is the char of the same value (0-255), so the bytes of
 * the calculator's text pass through Strings unchanged. A char above 255 has no byte and becomes
 * '?'. Registered in META-INF/services/java.nio.charset.spi.CharsetProvider.
 */
public class TIRawCharsetProvider extends CharsetProvider {
	static final Charset TI_RAW = new Charset("TI-RAW", null) {
		public boolean contains(Charset cs) {
			return cs.name().equals("TI-RAW") || cs.name().equals("US-ASCII") || cs.name().equals("ISO-8859-1");
		}

		public CharsetDecoder newDecoder() {
			return new CharsetDecoder(this, 1, 1) {
				protected CoderResult decodeLoop(ByteBuffer in, CharBuffer out) {
					while (in.hasRemaining()) {
						if (!out.hasRemaining())
							return CoderResult.OVERFLOW;
						out.put((char) (in.get() & 0xff));
					}
					return CoderResult.UNDERFLOW;
				}
			};
		}

		public CharsetEncoder newEncoder() {
			return new CharsetEncoder(this, 1, 1) {
				protected CoderResult encodeLoop(CharBuffer in, ByteBuffer out) {
					while (in.hasRemaining()) {
						if (in.get(in.position()) > 0xff)
							return CoderResult.unmappableForLength(1);
						if (!out.hasRemaining())
							return CoderResult.OVERFLOW;
						out.put((byte) in.get());
					}
					return CoderResult.UNDERFLOW;
				}
			};
		}
	};

	public Iterator<Charset> charsets() {
		return Collections.singleton(TI_RAW).iterator();
	}

	public Charset charsetForName(String charsetName) {
		return TI_RAW.name().equalsIgnoreCase(charsetName) ? TI_RAW : null;
	}
}
