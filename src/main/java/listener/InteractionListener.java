/*
 * Adds nothing to AdListener, so it behaves exactly like it.
 */
package listener;

public class InteractionListener extends AdListener {
}
