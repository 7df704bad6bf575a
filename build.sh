#!/bin/sh
# Builds and tests the app (./build.sh test), or starts it under Robolectric (./build.sh start).
# Maven puts no AAR on a class path: the support libraries' classes are merged into one jar, and
# aapt links their resources with the app's into R and target/resources.ap_.
set -e
cd "$(dirname "$0")"
A=target/aar
if [ ! -s $A/classes.jar ]; then
    rm -rf $A && mkdir -p $A/x $A/classes && touch $A/classes.jar
    mvn -q dependency:copy-dependencies -DincludeTypes=aar -Dmdep.prependGroupId -DoutputDirectory=$A
    for f in $A/*.aar; do unzip -qo "$f" -d "$A/x/$(basename "$f" .aar)"; done
    for j in $A/x/*/classes.jar; do unzip -qo "$j" -d $A/classes; done
    rm $A/classes.jar && jar cf $A/classes.jar -C $A/classes .
fi
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
    $(for r in $A/x/*/res; do [ -d "$r" ] && echo "-S $r"; done) -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:android.support.compat:android.support.coordinatorlayout \
    -F target/resources.ap_
case "$1" in
    start) mvn -q test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false ;;
    *) mvn test ;;
esac
