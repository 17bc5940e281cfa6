#!/usr/bin/env bash
# Stand-in for the production database: starts this machine's PostgreSQL 15 (cluster "15 main",
# created where missing), creates role and database dbcm (password dbcm) where missing and loads
# dbcm-dao's schema.sql. Run as root; a second run also works.
set -euo pipefail
cd "$(dirname "$0")/.."
pg_lsclusters -h | grep -q '^15 *main ' || pg_createcluster 15 main
pg_lsclusters -h | grep -q '^15 *main .*online' || pg_ctlcluster 15 main start
as_postgres() { runuser -u postgres -- "$@"; }
as_postgres psql -tAc "SELECT 1 FROM pg_roles WHERE rolname = 'dbcm'" | grep -q 1 \
	|| as_postgres psql -qc "CREATE ROLE dbcm LOGIN PASSWORD 'dbcm'"
as_postgres psql -tAc "SELECT 1 FROM pg_database WHERE datname = 'dbcm'" | grep -q 1 \
	|| as_postgres createdb -O dbcm dbcm
PGPASSWORD=dbcm PGOPTIONS="-c client_min_messages=warning" psql -h localhost -U dbcm -d dbcm -v ON_ERROR_STOP=1 -q -f dbcm-dao/src/main/resources/schema.sql
echo "Database dbcm pronto su localhost:5432"
