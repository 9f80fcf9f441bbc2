/*
 * Declares read access to a number of items and to each item by its position.
 */
package app.adapter;

public interface ItemSource {

    int getCount();

    Object getItem(int position);

}
