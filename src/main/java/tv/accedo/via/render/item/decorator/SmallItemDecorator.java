package tv.accedo.via.render.item.decorator;

/**
 * Badge size for grid, shelf and list cards.
 */
public class SmallItemDecorator extends ItemDecorator {
    public SmallItemDecorator() {
        super(24, 6);
    }
}
