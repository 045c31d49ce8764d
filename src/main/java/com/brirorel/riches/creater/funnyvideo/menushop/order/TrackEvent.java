package com.brirorel.riches.creater.funnyvideo.menushop.order;

/**
 * One step in a parcel's tracking history. The owner is the Logistics that the event was created
 * for.
 */
public class TrackEvent {
    // The logistics this event belongs to.
    final Logistics owner;
    // The context and time of this event.
    private String context;
    private String time;

    public TrackEvent(Logistics owner, String context, String time) {
        this.owner = owner;
        this.context = context;
        this.time = time;
    }

    public String getContext() {
        return this.context;
    }

    public String getTime() {
        return this.time;
    }
}
