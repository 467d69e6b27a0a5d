// Stand-in for the shop's servers (part of it): the HTTP server and the dispatch of calls to the area classes.
// The app keeps its own URLs and reaches this server through the JVM proxy settings
// (http.proxyHost=127.0.0.1, http.proxyPort=<port>), so the host of a request does not matter: only its path.
package stub.shop;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ShopServer {

	/** One call's handler: gets the request, returns the answer (see {@link Reply}). */
	public interface Handler {
		Object handle(Request req) throws Exception;
	}

	public static final String INDEX = "/mobile/index.php";
	public static final String OLD_PREFIX = "/minidrip/";

	private static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<>();

	/** index.php calls, by "act/op" or by "act". */
	private final Map<String, Handler> acts = new HashMap<>();
	/** Another version's JSON posts, by file name under /minidrip/ (e.g. "goodsDetail.html"). */
	private final Map<String, Handler> pages = new HashMap<>();
	/** Other plain paths, by exact path (e.g. "/android_version_code.txt"). */
	private final Map<String, Handler> paths = new HashMap<>();

	private static volatile ShopServer last;

	private final ShopState state;
	private HttpServer server;
	private ExecutorService executor;
	private boolean log;

	public ShopServer() {
		this(new ShopState());
	}

	public ShopServer(ShopState state) {
		this.state = state;
		registerAll();
	}

	/** The one registration table. Each area of calls lives in its own class. */
	private void registerAll() {
		// ---- index.php?act=...&op=... : register("act/op", ...) or register("act", ...) for a whole area
		register("login/send_code", LoginApi::sendCode);
		register("login", LoginApi::login);
		register("member_address/address_list", AddressApi::list);
		register("member_address/area_list", AddressApi::areas);
		register("member_address/address_add", AddressApi::add);
		register("member_address/address_edit", AddressApi::edit);
		register("member_address/address_del", AddressApi::delete);
		register("city/get_city", StoreApi::cities);
		register("store/search", StoreApi::search);
		register("store/store_map", StoreApi::map);
		register("store/nearby", StoreApi::nearby);
		register("store/get_store_state", StoreApi::state);
		register("goods_class", GoodsApi::classes);
		register("goods/goods_list", GoodsApi::list);
		register("goods/get_promotion_goods", GoodsApi::promotionGoods);
		register("goods/get_promotion_count", GoodsApi::promotionCount);
		register("goods/goods_detail", GoodsApi::detail);
		register("member_cart/cart_list", CartApi::list);
		register("member_cart/cart_add_mobile", CartApi::add);
		register("member_cart/cart_edit_quantity", CartApi::editQuantity);
		register("member_cart/cart_del", CartApi::delete);
		register("member_buy/buy_step1", BuyApi::step1);
		register("member_buy/change_address", BuyApi::changeAddress);
		register("member_buy/buy_step2", BuyApi::step2);
		register("member_order/order_list", OrderApi::list);
		register("member_order/order_cancel", OrderApi::cancel);

		// ---- another version's JSON posts: /minidrip/<name>.html
		registerPage("goodsDetail.html", JsonApi::goodsDetail);
		registerPage("shoppingCartSum.html", JsonApi::cartSum);
		registerPage("shoppingCartAdd.html", JsonApi::cartAdd);

		// ---- plain paths (e.g. the download host)
		registerPath("/android_version_code.txt", DownloadApi::versionCode);
		registerPath("/minidrip.apk", DownloadApi::apk);
	}

	/** key is "act/op" (exact call) or "act" (every op of that act not registered by itself). */
	public void register(String key, Handler handler) {
		acts.put(key, handler);
	}

	/** name is the file name under /minidrip/, e.g. "goodsDetail.html". */
	public void registerPage(String name, Handler handler) {
		pages.put(name, handler);
	}

	/** path is an exact request path, e.g. "/android_version_code.txt". */
	public void registerPath(String path, Handler handler) {
		paths.put(path, handler);
	}

	public static ShopServer start(int port) throws IOException {
		ShopServer s = new ShopServer();
		s.listen(port);
		return s;
	}

	public void listen(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::exchange);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "shop-stand-in");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.start();
		last = this;
	}

	/** The server started last in this JVM (the one the tests share), or null. */
	public static ShopServer last() {
		return last;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public ShopState getState() {
		return state;
	}

	/** Prints each request to System.out (the console run turns it on). */
	public void setLog(boolean log) {
		this.log = log;
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
		ShopServer s = start(port);
		s.setLog(true);
		System.out.println("Shop stand-in listening on 127.0.0.1:" + s.getPort()
				+ " (app JVM: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.getPort() + ")");
		System.out.println("port " + s.getPort());
	}

	// ---------------------------------------------------------------- dispatch

	private void exchange(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			if (path == null || path.isEmpty()) {
				path = "/";
			}
			path = Request.decode(path.replace("+", "%2B"));
			byte[] body = readAll(ex.getRequestBody());
			if (log) {
				System.out.println("[HTTP] " + ex.getRequestMethod() + " " + ex.getRequestURI()
						+ (body.length > 0 ? " body=" + new String(body, StandardCharsets.UTF_8) : ""));
			}
			String lower = path.toLowerCase();
			if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")
					|| lower.endsWith(".gif")) {
				send(ex, 200, "image/png", image(path));
				return;
			}
			Handler handler;
			boolean member = false;
			String act = null;
			if (path.equals(INDEX)) {
				handler = null;
			} else if (path.startsWith(OLD_PREFIX) && lower.endsWith(".html")) {
				handler = pages.get(path.substring(path.lastIndexOf('/') + 1));
				if (handler == null) {
					notFound(ex, path);
					return;
				}
			} else {
				handler = paths.get(path);
				if (handler == null) {
					notFound(ex, path);
					return;
				}
			}
			Object answer;
			synchronized (state) {
				Request req = new Request(state, ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
						ex.getRequestHeaders().getFirst("Content-Type"), body);
				if (path.equals(INDEX)) {
					act = req.act();
					String op = req.op();
					if (act != null && act.startsWith("member_") && req.user == null) {
						answer = Reply.notSignedIn();
					} else {
						handler = act == null ? null : acts.get(act + "/" + (op == null ? "" : op));
						if (handler == null && act != null) {
							handler = acts.get(act);
						}
						answer = handler == null ? Reply.error("unknown act") : handle(handler, req);
					}
				} else {
					answer = handler.handle(req);
				}
				if (answer == null) {
					notFound(ex, path);
					return;
				}
				if (!(answer instanceof Reply.Raw)) {
					answer = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect)
							.getBytes(StandardCharsets.UTF_8);
				}
			}
			if (answer instanceof Reply.Raw) {
				Reply.Raw raw = (Reply.Raw) answer;
				send(ex, raw.status, raw.contentType, raw.bytes);
			} else {
				byte[] json = (byte[]) answer;
				if (log) {
					System.out.println("[HTTP]   -> " + new String(json, StandardCharsets.UTF_8));
				}
				send(ex, 200, "application/json;charset=utf-8", json);
			}
		} catch (Throwable t) {
			t.printStackTrace();
			String msg = "{\"code\":500,\"datas\":{\"error\":" + JSON.toJSONString(String.valueOf(t)) + "}}";
			send(ex, 500, "application/json;charset=utf-8", msg.getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private void notFound(HttpExchange ex, String path) throws IOException {
		send(ex, 404, "text/plain;charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
	}

	/** An index.php call's answer; a Reply.Refusal thrown on the way becomes {"datas":{"error":...}}. */
	private static Object handle(Handler handler, Request req) throws Exception {
		try {
			return handler.handle(req);
		} catch (Reply.Refusal r) {
			return Reply.error(r.getMessage());
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
		ex.sendResponseHeaders(status, head ? -1 : (bytes.length == 0 ? -1 : bytes.length));
		if (!head && bytes.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(bytes);
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** A small solid PNG whose colour comes from the path's hash, so different images differ. */
	static byte[] image(String path) {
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
