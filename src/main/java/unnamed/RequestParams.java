/*
 * Holds the inputs of one HTTP request for HttpRequestThread. The constructor chosen sets the
 * type: URL and handler only mean an image fetch (3), adding a parser means GET (1), and adding a
 * post body means POST (2). The no-argument constructor leaves type 0, which the thread treats as
 * failure. attempt is filled in by the thread once it has checked the network.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class RequestParams {

    private Context context;
    /**请求的url地址*/
    private String url;
    /**Post包 url参数，当type==2时有效*/
    private String postBody;
    /**
     * Null means the raw response text is delivered instead of a parsed bean.
     */
    private BaseBeanXmlHandler parser;
    private Handler handler;
    /**
     * Message code that a successful result is sent under; failures use 999 instead.
     */
    private int what;
    private boolean enabled=false;

    /**网络请求 type:1.get 2.post 3.img*/
    private int type=0;
    
    /**1.直接连接 2.代理wap*/
    private int attempt=0;

    public RequestParams() {

    }

    public RequestParams(Context context, String url, Handler handler, int what) {
	this.context = context;
	this.url = url;
	this.handler = handler;
	this.what = what;
	type=3;
    }

    public RequestParams(Context context, String url,
	    BaseBeanXmlHandler parser, Handler handler, int what) {
	this.context = context;
	this.url = url;
	this.parser = parser;
	this.handler = handler;
	this.what = what;
	type=1;
    }

    public RequestParams(Context context, String url, String postBody,
	    BaseBeanXmlHandler parser, Handler handler, int what) {
	this.context = context;
	this.url = url;
	this.postBody = postBody;
	this.parser = parser;
	this.handler = handler;
	this.what = what;
	type=2;
    }

	/*网络请求 type:1.get 2.post 3.img*/
    public int getType() {
        return type;
    }

    public int getAttempt() {
        return attempt;
    }

    public void setAttempt(int attempt) {
        this.attempt = attempt;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public String getPostBody() {
        return postBody;
    }

    public BaseBeanXmlHandler getParser() {
        return parser;
    }

    public Handler getHandler() {
        return handler;
    }

    public int getWhat() {
        return what;
    }

}
