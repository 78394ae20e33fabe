/*
 * Holds two constant int arrays as public static fields.
 */
package app.resources;

public abstract class AttrIds {

    public static final int[] CHART_ATTRS = {2130969162, 2130969569};

    public static final int[] STYLEABLE_ATTRS =
            {16842931,
                    2130969173,
                    2130969174,
                    2130969175,
                    2130969224,
                    2130969234,
                    2130969235};
}
