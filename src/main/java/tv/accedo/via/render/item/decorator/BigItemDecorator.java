package tv.accedo.via.render.item.decorator;

/**
 * Badge size for hero and carousel cards.
 */
public class BigItemDecorator extends ItemDecorator {
    public BigItemDecorator() {
        super(36, 12);
    }
}
