#!/usr/bin/env python3
"""Stand-in for the shop's web service that the app talks to (www.shop.example,
www.store.example and www.gemstore.example, all on port 80; stubs/hosts maps them here).

It builds the app's SQLite database from ../src/main/sql/MJApps.sql and shop_data.sql,
keeps the Products table in memory (dropped from the served file) and answers:
  GET  /IPhoneApps/Service.asmx/DBVersion          version string (hash of the two SQL files)
  GET  /IPhoneApps/A.aspx                          the database file
  GET  /IPhoneApps/Service.asmx/AdsData            <AdsData><ShowAds/><url/></AdsData>
  GET  /AppsAds.htm                                the advert page
  POST /IPhoneApps/Service.asmx/SearchCertDiamond_A1   carat, shape, color, clarity
  POST /IPhoneApps/Service.asmx/SearchCertDiamond_B1   price, cury (0 HKD, 1 USD, 2 CNY, 3 SGD)
  GET  /FoxJPG/<3 chars>/<photo>.JPG, /2MJCertDetail/Photo/GIA/<photo>.JPG,
       /2MJWebImage/cn/address_main/Shop/<name>.JPG   stubs/images/<name>.png
Python 3 standard library only.
"""
import argparse
import hashlib
import os
import re
import sqlite3
import sys
import tempfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit
from xml.sax.saxutils import escape

HERE = os.path.dirname(os.path.abspath(__file__))
SCHEMA = os.path.join(HERE, "..", "src", "main", "sql", "MJApps.sql")
DATA = os.path.join(HERE, "shop_data.sql")
IMAGES = os.path.join(HERE, "images")

# HKD is the stored currency; the others are derived with the same rates as the price list.
RATES = {0: lambda v: v, 1: lambda v: v / 7.8, 2: lambda v: v * 0.92, 3: lambda v: v / 5.8}
SHAPE_DESC = {"BR": ("圓形", "Round"), "PS": ("梨形", "Pear")}
# Traditional -> simplified, for the characters used in the sample shop addresses.
SIMPLIFIED = str.maketrans("環號銅鑼灣軒詩龍彌舖觀開", "环号铜锣湾轩诗龙弥铺观开")
TAGS = ["A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
        "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "AA", "AB", "AC", "AD", "AE", "AF", "AG",
        "AH", "AI", "AJ", "AK", "AL", "AM"]
IMAGE_PATHS = [re.compile(r"^/FoxJPG/(?P<dir>[^/]{3})/(?P<name>[^/]+)\.JPG$"),
               re.compile(r"^/2MJCertDetail/Photo/GIA/(?P<name>[^/]+)\.JPG$"),
               re.compile(r"^/2MJWebImage/cn/address_main/Shop/(?P<name>[^/]+)\.JPG$")]


def build():
    """Returns (version, database bytes, products as dicts with their Data values)."""
    with open(SCHEMA, encoding="utf-8") as f:
        schema = f.read()
    with open(DATA, encoding="utf-8") as f:
        data = f.read()
    version = hashlib.sha1((schema + data).encode("utf-8")).hexdigest()[:10]
    with tempfile.TemporaryDirectory() as tmp:
        path = os.path.join(tmp, "MJApps.sqlite")
        db = sqlite3.connect(path)
        db.row_factory = sqlite3.Row
        db.executescript(schema + data)
        shops = {r["ShopCode"]: r for r in db.execute("SELECT * FROM ShopAddrList")}
        products = [product(r, shops) for r in db.execute("SELECT * FROM Products")]
        db.execute("DROP TABLE Products")
        db.commit()
        db.execute("VACUUM")
        db.close()
        with open(path, "rb") as f:
            blob = f.read()
    return version, blob, products


def num(v):
    return "%d" % round(v)


def product(r, shops):
    shop = shops.get(r["Shop"]) or shops.get("PM")  # on request ('' or 'DC'): the main shop
    show, show24 = r["ShowPrice"], r["Show24MthPrice"]
    unit = show / r["Carat"]
    rapa = unit / 0.78
    chi, eng = SHAPE_DESC.get(r["Shape"], ("", r["Shape"]))
    values = [r["ModelNo"], r["Photo"], "%.2f" % r["Carat"], r["Color"], r["Clarity"], r["CertCode"],
              str(r["Reserved"]), r["Fluorescence"], r["CertPhotoNo"], str(r["Polish"]),
              str(r["Symmetry"]), str(r["CutGrade"]), str(r["CuttingID"]), chi, eng,
              shop["Address"], shop["ChiAddress"], num(rapa), num(unit), num(show), num(show24),
              num(show), num(show), num(show24), str(r["DataType"]), r["Shop"]]
    for cur in (1, 2, 3):
        values += [num(RATES[cur](v)) for v in (unit, rapa, show, show24)]
    values.append(shop["ChiAddress"].translate(SIMPLIFIED))
    return {"shape": r["Shape"], "color": r["Color"], "clarity": r["Clarity"], "carat": r["Carat"],
            "show": show, "data": dict(zip(TAGS, values))}


def to_float(text):
    try:
        return float(text)
    except (TypeError, ValueError):
        return None


class Handler(BaseHTTPRequestHandler):
    def send(self, body, ctype="text/plain; charset=utf-8", code=200):
        if isinstance(body, str):
            body = body.encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def not_found(self):
        self.send("Not found", code=404)

    def do_GET(self):
        path = urlsplit(self.path).path
        cfg = self.server.cfg
        if path == "/IPhoneApps/Service.asmx/DBVersion":
            self.send(cfg.version)
        elif path == "/IPhoneApps/A.aspx":
            self.send(cfg.blob, "application/octet-stream")
        elif path == "/IPhoneApps/Service.asmx/AdsData":
            self.send('<?xml version="1.0" encoding="utf-8"?>\n<AdsData><ShowAds>%d</ShowAds>'
                      "<url>%s</url></AdsData>" % (cfg.show_ads, escape(cfg.ads_url)),
                      "text/xml; charset=utf-8")
        elif path == "/AppsAds.htm":
            self.send("<html><body style='background:#fff'><h2>Gem Store</h2>"
                      "<p>New arrivals: certificated diamonds.</p></body></html>",
                      "text/html; charset=utf-8")
        else:
            for pattern in IMAGE_PATHS:
                m = pattern.match(path)
                if m:
                    name = m.group("name")
                    file = os.path.join(IMAGES, name + ".png")
                    if m.groupdict().get("dir", name[:3]) == name[:3] and os.path.isfile(file):
                        with open(file, "rb") as f:
                            self.send(f.read(), "image/jpeg")
                        return
            self.not_found()

    do_HEAD = do_GET

    def do_POST(self):
        path = urlsplit(self.path).path
        length = int(self.headers.get("Content-Length") or 0)
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode("utf-8"),
                                              keep_blank_values=True).items()}
        products = self.server.cfg.products
        if path == "/IPhoneApps/Service.asmx/SearchCertDiamond_A1":
            carat = to_float(form.get("carat"))
            found = [p for p in products
                     if all(p[k].lower() == form.get(k, "").strip().lower()
                            for k in ("shape", "color", "clarity"))
                     and (carat is None or carat * 0.9 <= p["carat"] <= carat * 1.1)]
        elif path == "/IPhoneApps/Service.asmx/SearchCertDiamond_B1":
            price = to_float(form.get("price"))
            try:
                rate = RATES.get(int(form.get("cury", "0")), RATES[0])
            except ValueError:
                rate = RATES[0]
            found = [] if price is None else [
                p for p in products if price * 0.9 <= rate(p["show"]) <= price * 1.1]
        else:
            self.not_found()
            return
        out = ['<?xml version="1.0" encoding="utf-8"?>\n<NewDataSet>']
        for p in found:
            out.append("<Data>" + "".join("<%s>%s</%s>" % (t, escape(v), t)
                                          for t, v in p["data"].items()) + "</Data>")
        out.append("</NewDataSet>\n")
        self.send("\n".join(out), "text/xml; charset=utf-8")

    def log_message(self, fmt, *args):
        sys.stderr.write("shop_server: %s\n" % (fmt % args))


def main():
    ap = argparse.ArgumentParser(description="Stand-in for the shop's web service.")
    ap.add_argument("--port", type=int, default=80, help="port on 127.0.0.1 (default 80)")
    ap.add_argument("--show-ads", type=int, choices=(0, 1), default=1, help="AdsData ShowAds (default 1)")
    ap.add_argument("--ads-url", default="http://www.shop.example/AppsAds.htm", help="AdsData url")
    ap.add_argument("--idle-exit", type=float, default=0, help="quit after this many seconds without a request (default never)")
    cfg = ap.parse_args()
    cfg.version, cfg.blob, cfg.products = build()
    server = ThreadingHTTPServer(("127.0.0.1", cfg.port), Handler)
    server.cfg = cfg
    print("shop_server: 127.0.0.1:%d, DBVersion %s, %d products" % (cfg.port, cfg.version,
                                                                    len(cfg.products)), flush=True)
    server.timeout = cfg.idle_exit or None
    server.handle_timeout = server.server_close
    try:
        while server.fileno() != -1:
            server.handle_request()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
