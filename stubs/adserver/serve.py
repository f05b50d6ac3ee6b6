"""Stand-in for the ad server: serves this folder's files as they are, the query string ignored.

The SDK fetches the spot ad with a POST, so a POST gets the same file as a GET.
Usage: python3 stubs/adserver/serve.py [PORT]   (default 8765, on 127.0.0.1)
"""
import functools
import http.server
import os
import sys


class Handler(http.server.SimpleHTTPRequestHandler):
    def do_POST(self):
        self.rfile.read(int(self.headers.get("Content-Length") or 0))
        self.do_GET()


port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
handler = functools.partial(Handler, directory=os.path.dirname(os.path.abspath(__file__)))
http.server.ThreadingHTTPServer(("127.0.0.1", port), handler).serve_forever()
