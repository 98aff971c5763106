#!/bin/bash
# Starts/stops the local servers the data-recording modes talk to, all on 127.0.0.1, for runs and tests:
#   SMTP (Debian python3-aiosmtpd, prints each mail)  port $SMTP_PORT (10025)  -> $DIR/smtp.log; its handler
#     stubs/smtpmailbox.py also appends each mail to the mailbox file $DIR/mailbox, as a mail host delivers it
#   MariaDB (Debian mariadb-server), database probletTest from schema.sql, user tutor/tutor, port $DB_PORT (3306)
#   data server stand-in (stubs/dataserver/DataServer.java)  port $DATA_PORT (8080) -> $DIR/dataserver-records.txt
# Installs the Debian packages if missing. Usage: stubs/servers.sh start|stop|status
# The ports and credentials match the defaults of the settings acharya.mailPort, acharya.dbHost, acharya.dbUser,
# acharya.dbPassword and acharya.dbaseServer; $DIR is $ACHARYA_SERVERS_DIR or /tmp/acharya-servers.
ROOT=$(cd "$(dirname "$0")/.." && pwd)
DIR=${ACHARYA_SERVERS_DIR:-/tmp/acharya-servers}
SMTP_PORT=${SMTP_PORT:-10025}
DB_PORT=${DB_PORT:-3306}
DATA_PORT=${DATA_PORT:-8080}
DB_USER=${DB_USER:-tutor}
DB_PASSWORD=${DB_PASSWORD:-tutor}
SCHEMA=$ROOT/src/main/resources/edu/eltarix/acharya/communication/database/schema.sql
DATADIR=$DIR/mariadb
SOCK=$DATADIR/mysqld.sock

running() { [ -f "$DIR/$1.pid" ] && kill -0 "$(cat "$DIR/$1.pid")" 2>/dev/null; }
wait_port() {
  for i in $(seq 1 60); do (exec 3<>/dev/tcp/127.0.0.1/$1) 2>/dev/null && return 0; sleep 0.5; done
  echo "servers.sh: nothing listens on port $1" >&2; return 1
}

install() {
  if ! /usr/bin/python3 -c 'import aiosmtpd' 2>/dev/null || ! command -v mariadbd >/dev/null; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq python3-aiosmtpd mariadb-server >/dev/null
  fi
}

start() {
  install || exit 1
  mkdir -p "$DIR"
  if ! running smtp; then
    PYTHONPATH="$ROOT/stubs" PYTHONUNBUFFERED=1 /usr/bin/python3 -m aiosmtpd -n -l 127.0.0.1:$SMTP_PORT \
      -c smtpmailbox.Handler "$DIR/mailbox" >>"$DIR/smtp.log" 2>&1 &
    echo $! >"$DIR/smtp.pid"
  fi
  if ! running mariadb; then
    if [ ! -d "$DATADIR/mysql" ]; then
      mariadb-install-db --no-defaults --datadir="$DATADIR" --user="$(id -un)" \
        --auth-root-authentication-method=socket >"$DIR/mariadb-install.log" 2>&1 || exit 1
    fi
    mariadbd --no-defaults --datadir="$DATADIR" --socket="$SOCK" --port=$DB_PORT --bind-address=127.0.0.1 \
      --user="$(id -un)" --log-error="$DIR/mariadb.log" >>"$DIR/mariadb.out" 2>&1 &
    echo $! >"$DIR/mariadb.pid"
  fi
  if ! running dataserver; then
    java "$ROOT/stubs/dataserver/DataServer.java" $DATA_PORT "$DIR/dataserver-records.txt" >>"$DIR/dataserver.log" 2>&1 &
    echo $! >"$DIR/dataserver.pid"
  fi
  wait_port $SMTP_PORT && wait_port $DB_PORT && wait_port $DATA_PORT || exit 1
  mariadb --no-defaults --socket="$SOCK" -uroot <<EOF || exit 1
$(cat "$SCHEMA")
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASSWORD';
CREATE USER IF NOT EXISTS '$DB_USER'@'127.0.0.1' IDENTIFIED BY '$DB_PASSWORD';
GRANT ALL ON probletTest.* TO '$DB_USER'@'localhost';
GRANT ALL ON probletTest.* TO '$DB_USER'@'127.0.0.1';
EOF
  echo "servers up: smtp 127.0.0.1:$SMTP_PORT, mariadb 127.0.0.1:$DB_PORT, data server 127.0.0.1:$DATA_PORT; logs in $DIR"
}

stop() {
  for s in dataserver smtp mariadb; do
    if running $s; then
      pid=$(cat "$DIR/$s.pid"); kill $pid
      for i in $(seq 1 60); do kill -0 $pid 2>/dev/null || break; sleep 0.5; done
    fi
    rm -f "$DIR/$s.pid"
  done
}

case "$1" in
  start) start ;;
  stop) stop ;;
  status) for s in smtp mariadb dataserver; do running $s && echo "$s running" || echo "$s stopped"; done ;;
  *) echo "usage: $0 start|stop|status" >&2; exit 2 ;;
esac
