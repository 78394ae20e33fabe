/*
 * Empty abstract base that adds nothing to Logger2; ListUtils extends it.
 */
package iterators;

import logging.Logger2;

public abstract class BaseUtils extends Logger2 {
}
