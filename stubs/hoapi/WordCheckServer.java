// Stand-in for the hoapi.com sensitive-word check (a web API that can't be reached here), which
// models.MessageBoardModel.checkWord asks before a message or comment is saved: a loopback HTTP server
// answering /index.php/Home/Api/check?str=...&like=false with {"code":1} when the served sensitive-word
// package finds a sensitive word in str, else {"code":0}. start(Context) starts it once and points the
// app's WORD_CHECK_HOST at it.
package hoapi;

import android.content.Context;

import com.github.houbb.sensitive.word.core.SensitiveWordHelper;
import com.sun.net.httpserver.HttpServer;
import com.torravia.zanzan.utils.SPUtils;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

public final class WordCheckServer {

    private static HttpServer server;

    private WordCheckServer() {
    }

    public static synchronized void start(Context context) throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/index.php/Home/Api/check", exchange -> {
                String str = "";
                String query = exchange.getRequestURI().getRawQuery();
                for (String pair : query == null ? new String[0] : query.split("&"))
                    if (pair.startsWith("str=")) str = URLDecoder.decode(pair.substring(4), "utf-8");
                int code = SensitiveWordHelper.contains(str) ? 1 : 0;
                byte[] body = ("{\"code\":" + code + "}").getBytes("utf-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
        }
        SPUtils.putStringValue(context, "WORD_CHECK_HOST", "http://127.0.0.1:" + server.getAddress().getPort());
    }
}
