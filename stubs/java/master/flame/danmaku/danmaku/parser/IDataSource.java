// Stand-in for the danmaku library's data source handed from a loader to a parser.
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {
    T data();
}
