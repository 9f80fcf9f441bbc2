/*
 * Tracks whether a resource has been released, so later calls can fail fast. create returns a
 * DefaultReleaseGuard. The owner calls setReleased(true) on release, and guarded code calls
 * throwIfReleased before doing work.
 */
package app.release;

import androidx.annotation.NonNull;

/**
 * 对象释放状态检查的抽象基类。
 */
public abstract class ReleaseGuard {
    public ReleaseGuard() {
    }

    /**
     * 创建一个{@link ReleaseGuard}实例。
     *
     * @return 新的ReleaseGuard实例。
     */
    @NonNull
    public static ReleaseGuard create() {
        return new DefaultReleaseGuard();
    }

    /**
     * 设置资源是否已被释放。
     */
    public abstract void setReleased(boolean value);

    /**
     * 如果资源已被释放，则抛出异常。
     */
    public abstract void throwIfReleased();


    /**
     * 用volatile标志记录释放状态的实现
     */
    public static class DefaultReleaseGuard extends ReleaseGuard {
        /**
         * volatile so a release made on one thread is seen by checks on other threads;
         * setReleased(false) makes the guard pass again.
         */
        public volatile boolean released;

        @Override
        public void setReleased(boolean value) {
            this.released = value;
        }

        @Override
        public void throwIfReleased() {
            if (released) {
                // Unchecked, so callers need no throws clause and get a failure as soon as the
                // guarded code is used after release.
                throw new IllegalStateException("Already released");
            }
        }
    }
}
