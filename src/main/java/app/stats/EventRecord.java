/*
 * Holds one counted event. rowId keeps its -1 default under either constructor until
 * RecordStore.queryRecords sets it from a stored row.
 */
package app.stats;

public class EventRecord {

    //该记录在数据库中的行号，小于0表示尚未存入数据库
    public int rowId = -1;
    public int eventType;
    public String eventKey;
    public String eventValue;
    public int count;
    public int time;

    public EventRecord() {

    }

    /**
     * rowId is not a parameter, so a record built here counts as unsaved and will be inserted by
     * RecordStore.insertRecords.
     */
    public EventRecord(int eventType, String key, String value, int count, int time) {
        this.eventType = eventType;
        this.eventKey = key;
        this.eventValue = value;
        this.count = count;
        this.time = time;
    }
}
