// Stand-in for the host's sniper event library: what a generated $$EventBinder offers its owner.
package com.yy.android.sniper.api.event;

public interface EventBinder<T> {
    void bindEvent(T target);

    void unBindEvent();
}
