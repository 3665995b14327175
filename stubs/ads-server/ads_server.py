#!/usr/bin/env python3
"""Stand-in for the ads service the app's AdsLoader talks to (the real one is not available).

Run: python3 stubs/ads-server/ads_server.py [port]   (default 8089, bound to 127.0.0.1 only)

POST /display_ads   form: package_name, country -> the places and ads in ads.json, with each
                    icon made into a URL on this server
POST /download_app  form: package_name          -> {"status": "ok"}
GET  /icons/<name>  the placeholder icon PNGs beside this file
A POST without package_name gets 400; any other path gets 404.
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))


class Handler(BaseHTTPRequestHandler):

    def send(self, code, body, content_type="application/json"):
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_json(self, code, obj):
        self.send(code, json.dumps(obj).encode())

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        form = parse_qs(self.rfile.read(length).decode("utf-8", "replace"))
        if self.path not in ("/display_ads", "/download_app"):
            return self.send_json(404, {"error": "not found"})
        if not form.get("package_name", [""])[0]:
            return self.send_json(400, {"error": "package_name is required"})
        if self.path == "/download_app":
            return self.send_json(200, {"status": "ok"})
        with open(os.path.join(HERE, "ads.json")) as f:
            data = json.load(f)
        base = "http://127.0.0.1:%d/" % self.server.server_address[1]
        for place in data["places"]:
            for ad in place["ads"]:
                ad["icon"] = base + ad["icon"]
        self.send_json(200, data)

    def do_GET(self):
        name = self.path[len("/icons/"):] if self.path.startswith("/icons/") else ""
        path = os.path.join(HERE, "icons", name)
        if not name or "/" in name or name.startswith(".") or not os.path.isfile(path):
            return self.send_json(404, {"error": "not found"})
        with open(path, "rb") as f:
            self.send(200, f.read(), "image/png")

    def log_message(self, format, *args):
        pass


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    print("ads stand-in on http://127.0.0.1:%d/" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
