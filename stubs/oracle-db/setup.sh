#!/usr/bin/env bash
# Stand-in for the Oracle server that talsatia.sql.Persistence was written against, which cannot
# be had here: creates an HSQLDB file database in Oracle syntax mode from the schema and base
# data in src/main/sql, owned by the user and password that Persistence uses. It does nothing
# when the database exists already; delete stubs/oracle-db/data to start afresh.
# The program reaches it through the URL setting (see README.md):
#   -Dfumudb.url="jdbc:hsqldb:file:stubs/oracle-db/data/fumudb;shutdown=true"
set -euo pipefail
cd "$(dirname "$0")/../.."
db=stubs/oracle-db/data/fumudb
if [ -e "$db.script" ]; then
  echo "The stand-in database $db exists already."
  exit 0
fi
classpath=$(mvn -q -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=/dev/stdout)
# sql.avg_scale makes integer division give decimals, as Oracle's does.
# SqlTool reads the password from standard input.
echo DB_PASSWORD_PLACEHOLDER | java -cp "$classpath" org.hsqldb.cmdline.SqlTool --autoCommit \
  --inlineRc="url=jdbc:hsqldb:file:$db;sql.syntax_ora=true;sql.avg_scale=10;shutdown=true,user=dbuser" \
  src/main/sql/schema.sql src/main/sql/data.sql
echo "The stand-in database $db is set up."
