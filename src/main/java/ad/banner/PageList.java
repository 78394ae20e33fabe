/*
 * A raw ArrayList subtype with no members of its own; AdManager fills one with page names.
 */
package ad.banner;

import java.util.ArrayList;

public final class PageList extends ArrayList {}
