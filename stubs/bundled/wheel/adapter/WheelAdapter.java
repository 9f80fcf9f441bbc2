// Stand-in for the wheel picker library's adapter type (com.contrarywind WheelView, not served), under the
// package its caller imports: the items a WheelView shows.
package bundled.wheel.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
