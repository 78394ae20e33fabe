/*
 * Holds a fixed array of twelve Android attribute resource ids, indexed 0 to 11 as the trailing
 * comments number them.
 */
package resources;

public abstract class AttrIds {

	// array of styleable ids
	public static final int[] styleableIds = {
		0x010100c4, // [00]
		0x010100eb, // [01]
		0x010100f1, // [02]
		0x7f0401b7, // [03]
		0x7f0401b8, // [04]
		0x7f0401b9, // [05]
		0x7f0401ba, // [06]
		0x7f0401bb, // [07]
		0x7f040254, // [08]
		0x7f040384, // [09]
		0x7f0403bf, // [10]
		0x7f0403cf, // [11]
	};
}
