// Stand-in for the shop's servers (part of it): the HTTP server and the dispatch of calls to the area classes.
// The app keeps its own URLs and reaches this server through the JVM proxy settings
// (http.proxyHost=127.0.0.1, http.proxyPort=<port>), so the host of a request does not matter: only its path.
package stub.shop;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ShopServer {

	/** One call's handler: gets the request, returns the answer (a Reply.Raw, or an object sent as JSON), or
	 * null for 404. */
	public interface Handler {
		Object handle(Request req) throws Exception;
	}

	private static final String INDEX = "/mobile/index.php";
	private static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<>();

	private static volatile ShopServer last;

	/** index.php calls, by "act/op", or by "act" for a call sent without op. */
	private final Map<String, Handler> acts = new HashMap<>();
	/** Other paths, by exact path (e.g. "/android_version_code.txt"). */
	private final Map<String, Handler> paths = new HashMap<>();
	private final ShopState state = new ShopState();
	private final HttpServer server;

	private ShopServer(int port) throws IOException {
		acts.put("login/send_code", LoginApi::sendCode);
		acts.put("login", LoginApi::login);
		acts.put("member_address/address_list", AddressApi::list);
		acts.put("member_address/area_list", AddressApi::areas);
		acts.put("member_address/address_add", AddressApi::add);
		acts.put("member_address/address_edit", AddressApi::edit);
		acts.put("member_address/address_del", AddressApi::delete);
		acts.put("city/get_city", StoreApi::cities);
		acts.put("store/search", StoreApi::search);
		acts.put("store/store_map", StoreApi::map);
		acts.put("store/nearby", StoreApi::nearby);
		acts.put("store/get_store_state", StoreApi::state);
		acts.put("goods_class", GoodsApi::classes);
		acts.put("goods/goods_list", GoodsApi::list);
		acts.put("goods/get_promotion_goods", GoodsApi::promotionGoods);
		acts.put("goods/get_promotion_count", GoodsApi::promotionCount);
		acts.put("goods/goods_detail", GoodsApi::detail);
		acts.put("member_cart/cart_list", CartApi::list);
		acts.put("member_cart/cart_add_mobile", CartApi::add);
		acts.put("member_cart/cart_edit_quantity", CartApi::editQuantity);
		acts.put("member_cart/cart_del", CartApi::delete);
		acts.put("member_buy/buy_step1", BuyApi::step1);
		acts.put("member_buy/change_address", BuyApi::changeAddress);
		acts.put("member_buy/buy_step2", BuyApi::step2);
		acts.put("member_order/order_list", OrderApi::list);
		acts.put("member_order/order_cancel", OrderApi::cancel);

		// another version's JSON posts
		paths.put("/minidrip/goodsDetail.html", JsonApi::goodsDetail);
		paths.put("/minidrip/shoppingCartSum.html", JsonApi::cartSum);
		paths.put("/minidrip/shoppingCartAdd.html", JsonApi::cartAdd);
		// the download host
		paths.put("/android_version_code.txt", DownloadApi::versionCode);
		paths.put("/minidrip.apk", DownloadApi::apk);

		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::exchange);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "shop-stand-in");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	/** Starts a server on the loopback address (port 0: a free one). */
	public static ShopServer start(int port) throws IOException {
		last = new ShopServer(port);
		return last;
	}

	/** The server started last in this JVM (the one the tests share), or null. */
	public static ShopServer last() {
		return last;
	}

	/** path is an exact request path, e.g. "/android_version_code.txt"; replaces its handler. */
	public void registerPath(String path, Handler handler) {
		paths.put(path, handler);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public ShopState getState() {
		return state;
	}

	// ---------------------------------------------------------------- dispatch

	private void exchange(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String lower = path.toLowerCase();
			if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")
					|| lower.endsWith(".gif")) {
				send(ex, 200, "image/png", image(path));
				return;
			}
			byte[] body = ex.getRequestBody().readAllBytes();
			Object answer;
			synchronized (state) {
				Request req = new Request(state, ex.getRequestURI().getRawQuery(),
						ex.getRequestHeaders().getFirst("Content-Type"), body);
				Handler handler = paths.get(path);
				answer = path.equals(INDEX) ? index(req) : handler == null ? null : handler.handle(req);
				if (answer != null && !(answer instanceof Reply.Raw)) {
					answer = new Reply.Raw(200, "application/json;charset=utf-8", JSON.toJSONString(answer,
							SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
				}
			}
			if (answer == null) {
				send(ex, 404, "text/plain;charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
			} else {
				Reply.Raw raw = (Reply.Raw) answer;
				send(ex, raw.status, raw.contentType, raw.bytes);
			}
		} catch (Throwable t) {
			t.printStackTrace();
			String msg = "{\"code\":500,\"datas\":{\"error\":" + JSON.toJSONString(String.valueOf(t)) + "}}";
			send(ex, 500, "application/json;charset=utf-8", msg.getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** An index.php call: a member_ call needs a signed-in user. */
	private Object index(Request req) throws Exception {
		String act = req.get("act");
		String op = req.get("op");
		if (act != null && act.startsWith("member_") && req.user == null) {
			return Reply.error("请登录");
		}
		Handler handler = acts.get(op == null ? act : act + "/" + op);
		return handler == null ? Reply.error("unknown act") : handler.handle(req);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(bytes);
			}
		}
	}

	/** A small solid PNG whose colour comes from the path's hash, so different images differ. */
	private static byte[] image(String path) {
		return IMAGES.computeIfAbsent(path, p -> {
			System.setProperty("java.awt.headless", "true");
			int h = p.hashCode();
			Color c = new Color(64 + ((h >>> 16) & 0x7f), 64 + ((h >>> 8) & 0x7f), 64 + (h & 0x7f));
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < 64; y++) {
				for (int x = 0; x < 64; x++) {
					img.setRGB(x, y, c.getRGB());
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				ImageIO.write(img, "png", out);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			return out.toByteArray();
		});
	}
}
