/*
 * Holds shared constants: the questions per practice attempt and the total question count.
 */
package com.zalmelix.gptutor;

 public class StaticVariable {
	 public static final int num = 15;
	 public static final int totalnum = 850;
}
